/*
 * Department-switch page, hosting an H5 list that calls back through a JavaScript bridge named
 * android. choiceKeShi and bindKeShi hop to the UI thread and ask the presenter to act. A choice
 * result is only toasted. A bind result is cached and broadcast through saveBoundKeshi, and fresh
 * user info is then requested. The page closes only after that user info has been stored.
 */
package dorrelio.medical.client.ui.activity.mine

import android.annotation.SuppressLint
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebViewClient
import android.widget.Toast

import kotlinx.android.synthetic.main.activity_bind.*

import dorrelio.medical.base.data.protocol.UserInfo
import dorrelio.medical.base.rx.DMBus
import dorrelio.medical.base.ui.activity.BaseMvpActivity
import dorrelio.medical.base.utils.HawkUtils
import dorrelio.medical.base.utils.UserHawkUtils
import dorrelio.medical.client.R
import dorrelio.medical.client.data.protocol.BindKSBean
import dorrelio.medical.client.data.protocol.UserInfoInfoBean
import dorrelio.medical.client.event.BindEvent
import dorrelio.medical.client.event.RefreshEvent
import dorrelio.medical.client.ui.activity.DMWebActivity
import dorrelio.medical.client.injection.component.DaggerTestComponent
import dorrelio.medical.client.injection.module.TestModule
import dorrelio.medical.client.presenter.BindPresenter
import dorrelio.medical.client.presenter.view.BindView

/**
 * 功能描述：科室切换（H5科室列表页，选中的科室经 presenter 选择/绑定）
 */
class BindActivity : BaseMvpActivity<BindPresenter>(), BindView {

    override fun getLayoutId(): Int = R.layout.activity_bind

    override fun injectComponent() {
        DaggerTestComponent.builder().activityComponent(activityComponent).testModule(TestModule()).build().inject(this)
        mPresenter.mView = this
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    override fun initView() {
        initToolbar(dmToolbar, intent.getStringExtra("web_title") ?: "")
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        // H5页面通过 android.choiceKeShi(id) / android.bindKeShi(id) 回传选中的科室
        webView.addJavascriptInterface(this, "android")
    }

    override fun initData() {
        // 科室切换页地址以 "?p=" 结尾，补上用户token
        val url = intent.getStringExtra("web_key") ?: ""
        webView.loadUrl(DMWebActivity.getTokenUrl(url))
    }

    //选择科室
    @JavascriptInterface
    fun choiceKeShi(id: String) {
        // JavaScript bridge methods do not run on the main thread, so the presenter call is posted
        // to it.
        runOnUiThread { mPresenter.choiceKeShi(id) }
    }

    //绑定科室
    @JavascriptInterface
    fun bindKeShi(id: String) {
        runOnUiThread { mPresenter.bindKeShi(id) }
    }

    override fun onChoiceKSResult(result: String) {
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show()
    }

    /**
     * 绑定成功：缓存新科室，通知各页面，再取最新用户信息
     */
    override fun onBindKSResult(result: BindKSBean) {
        // The bound department is cached and broadcast first, and fresh user info is fetched after
        // that. Home screens therefore update even before the user info returns.
        saveBoundKeshi(result)
        mPresenter.getUserInfo()
    }

    override fun onGetUserInfoResult(result: UserInfoInfoBean) {
        UserHawkUtils.putUserInfo(
            id = result.id, avatar = result.avatar, name = result.name, keshiId = result.keshiId,
            keshiName = result.keshiName, publisher = result.publisher, hospitalName = result.hospitalName,
            notice_count = result.notice_count
        )
        // Closing waits for the user info, so the page stays open until that request answers.
        finish()
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun widgetClick(v: View) {
    }

    companion object {
        /**
         * 绑定成功的共同步骤（本页、首页、未绑定页）：缓存新科室，通知各页面
         */
        fun saveBoundKeshi(result: BindKSBean) {
            // putUserInfo always writes id and notice_count, so the cached values are passed back in.
            val userInfo = HawkUtils.getObj("userInfo") as UserInfo?
            UserHawkUtils.putUserInfo(id = userInfo?.id ?: 0, keshiId = result.keshiId, keshiName = result.keshiName,
                    hospitalName = result.hospitalName, notice_count = userInfo?.notice_count ?: 0)
            // Both events are posted after the cache write. BindEvent lets HomeFragment swap from
            // the unbound view to the home view when keshiId > 0.
            DMBus.mBus.post(BindEvent(result))
            // -1 means a department change. HomeFragment reloads the index, and every
            // HomeListFragment reloads from page 1.
            DMBus.mBus.post(RefreshEvent(-1))
        }
    }
}
