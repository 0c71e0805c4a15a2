/*
 * Shows the signed-in user's profile and order badges, sends each tapped entry to a web page or
 * activity, and opens a share sheet for the user's hospital department. The user data always comes
 * from `mPresenter.getUserInfo()`, which can be started by `initData`, `onResume`, pull-to-refresh
 * or a `RefreshEvent` on `DMBus`. Its result lands in `onGetUserInfoResult`, which fills the
 * views, saves the data through `UserHawkUtils` and refreshes the RongIM user cache. Sharing takes
 * three steps: the share tap asks the presenter for data, `onOpenShare` builds the bottom sheet,
 * and `shareAction` hands a web link to `ShareAction`. `ShareAction` reports back through the
 * `UMShareListener` methods on this fragment. The bus registration made in `initView` is undone in
 * `onDestroyView`.
 */
package dorrelio.medical.client.ui.fragment

import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View

import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.bottomsheets.setPeekHeight
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.blankj.utilcode.util.ToastUtils
import com.hwangjr.rxbus.annotation.Subscribe
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import io.rong.imkit.RongIM
import io.rong.imlib.model.UserInfo

import java.util.regex.Pattern

import kotlinx.android.synthetic.main.fragment_mine.*
import kotlinx.android.synthetic.main.fragment_mine.view.*

import dorrelio.medical.base.common.CommonData.H5Data
import dorrelio.medical.base.data.protocol.ShareBean
import dorrelio.medical.base.ext.loadCircleUrl
import dorrelio.medical.base.ext.onClick
import dorrelio.medical.base.ext.setVisible
import dorrelio.medical.base.rx.DMBus
import dorrelio.medical.base.ui.fragment.BaseMvpFragment
import dorrelio.medical.base.utils.UserHawkUtils
import dorrelio.medical.client.R
import dorrelio.medical.client.data.protocol.IndexBean
import dorrelio.medical.client.data.protocol.OrderPreBean
import dorrelio.medical.client.data.protocol.ServiceTxtBean
import dorrelio.medical.client.data.protocol.UserInfoInfoBean
import dorrelio.medical.client.event.RefreshEvent
import dorrelio.medical.client.injection.component.DaggerTestComponent
import dorrelio.medical.client.injection.module.TestModule
import dorrelio.medical.client.presenter.TestPresenter
import dorrelio.medical.client.presenter.view.TestView
import dorrelio.medical.client.ui.activity.DMWebActivity
import dorrelio.medical.client.ui.activity.account.UserInfoActivity
import dorrelio.medical.client.ui.activity.mine.BindActivity
import dorrelio.medical.client.ui.activity.mine.DeviceTestActivity
import dorrelio.medical.client.ui.activity.mine.SettingActivity

import org.jetbrains.anko.find
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.toast

/**
 * Implements `TestView` so the presenter can deliver its results here, and `UMShareListener` so it
 * can be the callback target for `ShareAction`.
 */
class MineFragment : BaseMvpFragment<TestPresenter>(), TestView, UMShareListener {

    /**
     * Set just before opening `UserInfoActivity`; on return, `onResume` reloads the profile once
     * and clears the flag, so an ordinary resume makes no request.
     */
    var isUpdateUserInfo = false
    /**
     * Starts true so the first `initData` loads the profile; `initData` clears it, and the
     * messages tap sets it back to true.
     */
    var isMessage = true


    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun initView(v: View) {
        // Registration lets `refresh()` receive `RefreshEvent`; it must be matched by the
        // unregister in `onDestroyView`, or events would keep arriving after the views are gone.
        DMBus.mBus.register(this)

        // The request is sent 500 ms after the pull. `finishRefresh(2000)` stops the spinner after
        // two seconds whether or not the data has arrived. Both flags are cleared so neither
        // `onResume` nor `initData` repeats the load.
        v.refreshLayout.setOnRefreshListener {refreshLayout ->
            Handler().postDelayed({
                mPresenter.getUserInfo()
                isMessage = false
                isUpdateUserInfo = false
            }, 500)
            refreshLayout.finishRefresh(2000)
        }
        v.refreshLayout.setEnableLoadMore(false)
        // Each entry passes this fragment as its handler, so every tap ends up in `widgetClick`.
        v.ivAvatar.onClick(this)
        v.ivMsg.onClick(this)
        v.ivSetting.onClick(this)
        v.tvChangeKS.onClick(this)
        v.llQuestion.onClick(this)
        v.llZQOrder.onClick(this)
        v.llServiceOrder.onClick(this)
        v.llMailOrder.onClick(this)
        v.llYJ.onClick(this)
        v.llCollect.onClick(this)
        v.llDevice.onClick(this)
        v.llAsk.onClick(this)
        v.llAddress.onClick(this)
        v.llFeedback.onClick(this)
        v.llShare.onClick(this)
        v.llKS.onClick(this)
        v.ivSetting.onClick(this)
        v.llDeviceTest.onClick(this)
        // a long press on the tag reveals the hidden device test entry
        v.tvUtilTag.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(view: View?): Boolean {
                llDeviceTest.setVisible(true)
                toast("隐藏测试模块已激活")
                return true
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Only reloads when returning from the profile editor, as flagged in `widgetClick`.
        if (isUpdateUserInfo) {
            mPresenter.getUserInfo()
            isUpdateUserInfo = false
        }
    }

    override fun initData() {
        // Loads at most once per setting of `isMessage`; pull-to-refresh and the `onResume` path
        // also clear the flag.
        if (isMessage) {
            mPresenter.getUserInfo()
            isMessage = false
        }
    }

    override fun widgetClick(v: View) {
        // Views are matched by identity against the synthetic properties, and a view not listed
        // here does nothing. Most branches pass a page title and an `H5Data` key to
        // `DMWebActivity` under the keys `web_title` and `web_key`.
        when (v) {
            ivAvatar -> {
                isUpdateUserInfo = true
                startActivity<UserInfoActivity>()
            }
            ivMsg -> {
                // Marks the profile for reloading, so the notice badge can be fetched again the
                // next time `initData` runs.
                isMessage = true
                startActivity<DMWebActivity>("web_title" to "我的消息", "web_key" to H5Data.NEWS)
            }
            ivSetting -> {
                startActivity<SettingActivity>()
            }
            // The header's department text and the `llKS` row open the same `BindActivity` page.
            tvChangeKS -> {
                startActivity<BindActivity>("web_title" to "科室切换", "web_key" to H5Data.DEPARTMENT_SWITCHING)
            }
            llQuestion -> {
                startActivity<DMWebActivity>("web_title" to "我的问卷", "web_key" to H5Data.MY_QUESTIONNAIRE)
            }
            llZQOrder -> {
                startActivity<DMWebActivity>("web_title" to "自取订单", "web_key" to H5Data.PURCHASE_ORDERS)
            }
            llServiceOrder -> {
                startActivity<DMWebActivity>("web_title" to "服务订单", "web_key" to H5Data.NURSING_ORDERS)
            }
            llMailOrder -> {
                startActivity<DMWebActivity>("web_title" to "邮寄订单", "web_key" to H5Data.MAIL_ORDERS)
            }
            llYJ -> {
                startActivity<DMWebActivity>("web_title" to "押金", "web_key" to H5Data.DEPOSIT)
            }
            llCollect -> {
                startActivity<DMWebActivity>("web_title" to "我的收藏", "web_key" to H5Data.MY_COLLECTION)
            }
            llDevice -> {
                startActivity<DMWebActivity>("web_title" to "我的设备", "web_key" to H5Data.MY_EQUIPMENT)
            }
            llAsk -> {
                startActivity<DMWebActivity>("web_title" to "常见故障", "web_key" to H5Data.COMMON_FAULTS)
            }
            llAddress -> {
                startActivity<DMWebActivity>("web_title" to "地址管理", "web_key" to H5Data.ADDRESS)
            }
            llFeedback -> {
                startActivity<DMWebActivity>("web_title" to "用户反馈", "web_key" to H5Data.USER_FEEDBACK)
            }
            llShare -> {
                // The share sheet is not shown here; it opens only once the presenter returns data
                // to `onOpenShare`.
                mPresenter.getShareHospital()
            }
            llKS -> {
                startActivity<BindActivity>("web_title" to "科室切换", "web_key" to H5Data.DEPARTMENT_SWITCHING)
            }
            llDeviceTest -> {
                startActivity<DeviceTestActivity>()
            }
        }
    }

    override fun injectComponent() {
        // Must run before `mPresenter` is used. Setting `mView` is what routes the presenter's
        // callbacks back to this fragment.
        DaggerTestComponent.builder().activityComponent(activityComponent).testModule(TestModule()).build().inject(this)
        mPresenter.mView = this
    }

    override fun onGetUserInfoResult(result: UserInfoInfoBean) {
        // The notice dot and the three order counts use `INVISIBLE`, which keeps their layout
        // space. The `dc` badge uses `GONE`, which removes it from the layout. For example,
        // `service_count` 0 hides its badge, though the text is still set to "0".
        if (result.notice_count==0){
            notice_red.visibility= View.INVISIBLE
        }else{
            notice_red.visibility= View.VISIBLE
        }
        tvServiceCount.visibility = if (result.service_count > 0) View.VISIBLE else View.INVISIBLE
        tvZQCount.visibility = if (result.zq_count > 0) View.VISIBLE else View.INVISIBLE
        tvMailCount.visibility = if (result.yj_count > 0) View.VISIBLE else View.INVISIBLE

        tvServiceCount.text = result.service_count.toString()
        tvZQCount.text = result.zq_count.toString()
        tvMailCount.text = result.yj_count.toString()
        tv_red_dc.visibility = if (result.dc_count > 0) View.VISIBLE else View.GONE
        tv_red_dc.text = result.dc_count.toString()
        // Saves the profile locally so other screens can read it without another request.
        UserHawkUtils.putUserInfo(
            id = result.id, avatar = result.avatar, name = result.name, keshiId = result.keshiId,
            keshiName = result.keshiName, publisher = result.publisher, hospitalName = result.hospitalName,
            notice_count = result.notice_count
        )
        ivAvatar.loadCircleUrl( result.avatar)
        tvName.text = result.name
        // For example, hospitalName "A" and keshiName "B" give "A-B".
        tvChangeKS.text = result.hospitalName + "-" + result.keshiName
        // Replaces the chat cache entry for the current RongIM user id, so conversations show the
        // new name and avatar.
        RongIM.getInstance().refreshUserInfoCache(
            UserInfo(
                RongIM.getInstance().currentUserId,
                result.name,
                Uri.parse(result.avatar)
            )
        )
    }

    /**
     * These `TestView` callbacks are not needed on this screen and are left empty.
     */
    override fun onGetIndexResult(result: IndexBean) {}

    override fun onGetServiceResult(result: ServiceTxtBean) {}

    override fun onOrderJHResult(result: Any) {}

    override fun onOrderPreResult(result: OrderPreBean) {}

    /**
     * Builds a rounded bottom sheet from `dialog_share`. Each platform icon shares the same
     * `ShareBean` to its platform and then closes the sheet; cancel just closes it.
     */
    override fun onOpenShare(result: ShareBean) {
        MaterialDialog(mActivity, BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
            setPeekHeight(res = R.dimen.share_dialog_h)
                .customView(R.layout.dialog_share)
            cornerRadius(16f)
            // tvCancel lives in the base module's resources, so its id is referenced through
            // dorrelio.medical.base.R.
            getCustomView().find<View>(dorrelio.medical.base.R.id.tvCancel).onClick {
                dismiss()
            }
            getCustomView().find<View>(R.id.ivQQ).onClick {
                shareAction(SHARE_MEDIA.QQ,result)
                dismiss()
            }
            getCustomView().find<View>(R.id.ivQQZone).onClick {
                shareAction(SHARE_MEDIA.QZONE,result)
                dismiss()
            }
            getCustomView().find<View>(R.id.ivWX).onClick {
                shareAction(SHARE_MEDIA.WEIXIN,result)
                dismiss()
            }
            getCustomView().find<View>(R.id.ivPYQ).onClick {
                shareAction(SHARE_MEDIA.WEIXIN_CIRCLE,result)
                dismiss()
            }
            getCustomView().find<View>(R.id.ivWB).onClick {
                shareAction(SHARE_MEDIA.SINA,result)
                dismiss()
            }
            show()
        }
    }

    /**
     * Logs the platform and message, and shows a toast only when the error has a non-empty
     * message.
     */
    override fun onError(platform: SHARE_MEDIA?, throwable: Throwable?) {
        Log.e("ShareAction", "onError" + platform)
        Log.e("ShareAction", "onError" + (throwable?.message ?: ""))
        if (!TextUtils.isEmpty(throwable?.message ?: "")) {
            ToastUtils.showShort(throwable?.message ?: "")
        }
    }

    /**
     * The start, success and cancel callbacks only write log lines.
     */
    override fun onStart(platform: SHARE_MEDIA?) {
        Log.e("ShareAction", "onStart" + platform)
    }

    override fun onResult(platform: SHARE_MEDIA?) {
        Log.e("ShareAction", "onResult" + platform)
    }

    override fun onCancel(platform: SHARE_MEDIA?) {
        Log.e("ShareAction", "onCancel" + platform)
    }

    /**
     * The link is `H5Data.USER_FEEDBACK` with "&id=" and `keshi_id` appended; for example,
     * `keshi_id` 12 adds "&id=12". The title is "hospital-department", the thumbnail is loaded
     * from `result.thumb`, and the description is the content with its HTML stripped.
     */
    fun shareAction(shareType: SHARE_MEDIA, result: ShareBean) {
        val shareImage = UMImage(mActivity, result.thumb)
        val shareWeb = UMWeb(H5Data.USER_FEEDBACK + "&id=" + result.keshi_id)
        shareWeb.title = "${result.hospital_name}-${result.keshi_name}"
        shareWeb.setThumb(shareImage)
        shareWeb.description = Html2Text(result.content)
        ShareAction(mActivity)
            .setPlatform(shareType)
            .withMedia(shareWeb)
            .setCallback(this)
            .share()
    }

    /**
     * Strips markup in three regex passes, then tidies whitespace. For example, "<p>Hi
     * <b>there</b></p>" loses its tags to give "Hi  there", which the space collapse turns into
     * "Hi there".
     */
    fun Html2Text(inputString: String): String {
        var htmlStr = inputString
        try {
            // strip <script> blocks, then <style> blocks, then any remaining tags
            val scriptPattern = Pattern.compile(
                "<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>",
                Pattern.CASE_INSENSITIVE
            )
            // Script and style blocks are removed whole, contents included, before the generic tag
            // pass. Otherwise their code text would survive once only the tags were gone.
            htmlStr = scriptPattern.matcher(htmlStr).replaceAll("")
            val stylePattern = Pattern.compile(
                "<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>",
                Pattern.CASE_INSENSITIVE
            )
            htmlStr = stylePattern.matcher(htmlStr).replaceAll("")
            val htmlPattern = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE)
            htmlStr = htmlPattern.matcher(htmlStr).replaceAll("")
        } catch (e: Exception) {
            // On any regex failure the text becomes empty, so the share description is blank
            // rather than raw HTML.
            System.err.println("Html2Text: " + e.message)
            htmlStr = ""
        }
        // collapse runs of spaces and drop blank lines
        return htmlStr.replace(Regex("[ ]+"), " ").replace(Regex("(?m)^\\s*\$(\\n|\\r\\n)"), "")
    }

    @Subscribe
    fun refresh(event: RefreshEvent) {
        // Only event index -1 or 3 reloads the profile; any other index is ignored.
        if (event.index == -1 || event.index == 3) {
            mPresenter.getUserInfo()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in `initView`, so the bus stops delivering events to this
        // fragment once its views are destroyed.
        DMBus.mBus.unregister(this)
    }
}
