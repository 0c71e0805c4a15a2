package dorrelio.medical.client.ui.fragment

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hwangjr.rxbus.annotation.Subscribe
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem

import io.rong.imkit.RongIM
import io.rong.imkit.fragment.ConversationListFragment
import io.rong.imkit.model.UIConversation
import io.rong.imlib.model.Conversation

import com.blankj.utilcode.util.SPUtils

import kotlinx.android.synthetic.main.fragment_ask.*
import kotlinx.android.synthetic.main.fragment_ask.view.*

import dorrelio.medical.base.common.CommonData
import dorrelio.medical.base.data.protocol.UserInfo
import dorrelio.medical.base.ext.loadCircleUrl
import dorrelio.medical.base.ext.onClick
import dorrelio.medical.base.ext.setVisible
import dorrelio.medical.base.rx.DMBus
import dorrelio.medical.base.ui.fragment.BaseMvpFragment
import dorrelio.medical.base.utils.DMUtils
import dorrelio.medical.base.utils.HawkUtils
import dorrelio.medical.base.utils.UserHawkUtils
import dorrelio.medical.client.R
import dorrelio.medical.client.data.protocol.DoctorBean
import dorrelio.medical.client.data.protocol.UserInfoInfoBean
import dorrelio.medical.client.event.BindEvent
import dorrelio.medical.client.event.RefreshEvent
import dorrelio.medical.client.injection.component.DaggerTestComponent
import dorrelio.medical.client.injection.module.TestModule
import dorrelio.medical.client.presenter.AskPresenter
import dorrelio.medical.client.presenter.view.AskView
import dorrelio.medical.client.ui.activity.DMWebActivity

import org.jetbrains.anko.support.v4.startActivity

/**
 * Lambda parameters that the swipe-menu and click callbacks ignore would otherwise raise warnings.
 */
@Suppress("UNUSED_ANONYMOUS_PARAMETER")
class AskFragment : BaseMvpFragment<AskPresenter>(), AskView{
  override fun getLayoutId(): Int = R.layout.fragment_ask


  override fun injectComponent() {
    DaggerTestComponent.builder()
            .activityComponent(activityComponent)
            .testModule(TestModule())
            .build().inject(this)
    // The presenter only exists after inject(this), so the view can be attached only once the
    // component has been built.
    mPresenter.mView = this
  }

  override fun initView(v:View) {
    // Registration lets the @Subscribe handlers below receive BindEvent and RefreshEvent.
    DMBus.mBus.register(this)

    // Swipe menu with a single "delete" item on the right side
    val mSwipeMenuCreator = SwipeMenuCreator{
      // Only the right-hand menu gets an item, so rows swipe in one direction only.
      _, rightMenu, _ ->
      val deleteItem = SwipeMenuItem(mActivity).apply {
        width = 180
        height = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundColor(resources.getColor(R.color.common_red))
        setText("删除")
        setTextColor(resources.getColor(R.color.white))
      }
      rightMenu.addMenuItem(deleteItem)
    }
    v.rvHome.setSwipeMenuCreator(mSwipeMenuCreator)
    // The list is filled with placeholder strings, and convert() binds nothing to them.
    val mAskListAdapter = AskListAdapter(R.layout.item_ask_list,
      mutableListOf("1","2","3","1","2","3","1","2","3","1","2","3"))
    v.rvHome.setOnItemMenuClickListener { _, position ->
      Toast.makeText(requireActivity(),"删除了$position",Toast.LENGTH_SHORT).show()
    }
    v.rvHome.layoutManager = LinearLayoutManager(mActivity)
    // The empty view is attached to the RecyclerView's parent, so the cast fails if that parent is
    // not a ViewGroup.
    mAskListAdapter.setEmptyView(R.layout.view_empty,v.rvHome.parent as ViewGroup)
    mAskListAdapter.openLoadAnimation()
    mAskListAdapter.isFirstOnly(false)
    v.rvHome.adapter = mAskListAdapter
    // Exactly one of the bind prompt and the ask area is visible, depending on the stored bind
    // flag.
    val bindStatus =UserHawkUtils.isBindKS()
    v.ilBind.setVisible(!bindStatus)
    v.llAsk.setVisible(bindStatus)
  }

  override fun initData() {
    // This cast throws if the layout has no dmToolbar view.
    val mToolBar = view?.findViewById<View>(R.id.dmToolbar) as Toolbar
    val userInfo = HawkUtils.getObj("userInfo") as UserInfo?
    userInfo?.let {
      initToolbar(mToolBar,"${it.hospitalName}-${it.keshiName}",false)
    }

    mPresenter.getDoctors()

    val fragment = ConversationListFragment()
    // The conversation list shows system conversations only, because the private type is set to
    // "false".
    val uri = Uri.parse("rong://" + activity!!.applicationInfo.packageName).buildUpon()
      .appendPath("conversationlist")
      .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(),"false")
      .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(),"true")
      .build()
    fragment.uri = uri
    val transaction = childFragmentManager.beginTransaction()
    transaction.add(R.id.container,fragment)
    transaction.commit()

    RongIM.setConversationListBehaviorListener(object :RongIM.ConversationListBehaviorListener{
      override fun onConversationPortraitClick(context: Context?, conversationType: Conversation.ConversationType?, targetId: String?): Boolean {return false}
      override fun onConversationPortraitLongClick(context: Context?, conversationType: Conversation.ConversationType?, targetId: String?): Boolean {return false}
      override fun onConversationLongClick(context: Context?, view: View?, conversation: UIConversation?): Boolean {return false}
      override fun onConversationClick(context: Context?, view: View?, conversation: UIConversation?): Boolean {
        // The title is saved before returning false, so the IM library still opens the
        // conversation and can read the title.
        SPUtils.getInstance().put("IM_TITLE",conversation?.uiConversationTitle)
        return false
      }
    })

    DMUtils.setUserInfoProviderIM(object :DMUtils.OnUpdateImUserInfoListener{
      override fun getUserInfo(userId: String) {
        if(userId.isNotEmpty()){
          // The first character is the type prefix, the rest is the IM user id
          val type = userId.substring(0, 1)
          val ruid = userId.substring(1, userId.length)
          mPresenter.getImUser(ruid,type)
        }
      }
    })
  }

  override fun onResume() {
    super.onResume()
    // The title is set again on every resume, so changes to the stored user show up when the user
    // returns.
    val userInfo = HawkUtils.getObj("userInfo") as UserInfo?
    userInfo?.let { setToolBar("${it.hospitalName}-${it.keshiName}") }
  }

  class AskListAdapter(layoutResId: Int, data: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId,data) {
    override fun convert(helper: BaseViewHolder, item: String) {
    }
  }

  override fun onGetDoctorsResult(result: List<DoctorBean>) {
    flDoctor.removeAllViews()

    var size = result.size
    // At most three doctor cards are shown; a fourth or later doctor is reached through the "more"
    // entry.
    if(result.size > 3){
      size = 3
    }

    result.forEachIndexed{ index, _ ->
      if (index < size){
        val doctor = layoutInflater.inflate(R.layout.item_doctor_avatar,flDoctor,false)
        doctor.findViewById<ImageView>(R.id.ivDoctor).loadCircleUrl(result[index].avatar)
        doctor.findViewById<TextView>(R.id.tvDoctorName).text = result[index].name
        doctor.findViewById<TextView>(R.id.jobTitle).text = result[index].zcName
        doctor.findViewById<TextView>(R.id.tv_online).visibility = if(result[index].onlineState == 1) View.VISIBLE else View.GONE
        doctor.onClick {
          // Each card opens its own doctor's page because the id is appended to the shared link.
          startActivity<DMWebActivity>("web_key" to  CommonData.H5Data.DOCTORS_MSG+"&id=${result[index].id}")
        }
        flDoctor.addView(doctor)
      }
    }

    // The "more" entry is added last, after the cards, and only when there are more than three
    // doctors.
    if(result.size >3 ){
      val more = layoutInflater.inflate(R.layout.item_more_doctor,flDoctor,false)
      more.onClick {
        startActivity<DMWebActivity>("web_title" to "更多医生","web_key" to  CommonData.H5Data.MORE_DOCTORS)
      }
      flDoctor.addView(more)
    }
  }

  override fun onGetIMUserInfoResult(result: List<UserInfoInfoBean>) {
      if (result.isNotEmpty()){
        result.forEach {
          // The cache is refreshed for each returned user, so open conversations show the current
          // name and avatar.
          val imUser = io.rong.imlib.model.UserInfo(it.ruid,it.name,Uri.parse(it.avatar))
          RongIM.getInstance().refreshUserInfoCache(imUser)
        }
      }
  }

  override fun widgetClick(v: View) {

  }

  @Subscribe
  fun bind(event: BindEvent){
    // A keshiId of zero or less leaves the bind prompt visible.
    if(event.result.keshiId > 0){
      ilBind.setVisible(false)
      llAsk.setVisible(true)
    }
  }

  @Subscribe
  fun refresh(event: RefreshEvent){
    // An index of -1 or 1 reloads the doctor list; other indexes are ignored.
    if (event.index == -1 || event.index == 1){
      mPresenter.getDoctors()
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    DMBus.mBus.unregister(this)
  }
}
