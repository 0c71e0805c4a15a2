/*
 * Search screen that opens the soft keyboard on entry, shows two result fragments in a tabbed
 * pager, and posts the typed query on the bus when the keyboard's search or Enter key fires. The
 * presenter is injected, but every result callback from it is left empty. The Cancel button closes
 * the screen.
 */
package dorrelio.medical.client.ui.activity.home

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_search.*

import dorrelio.medical.base.data.protocol.ShareBean
import dorrelio.medical.base.ext.onClick
import dorrelio.medical.base.rx.DMBus
import dorrelio.medical.base.ui.activity.BaseMvpActivity
import dorrelio.medical.base.ui.fragment.BaseFragment
import dorrelio.medical.client.R
import dorrelio.medical.client.data.protocol.IndexBean
import dorrelio.medical.client.data.protocol.OrderPreBean
import dorrelio.medical.client.data.protocol.ServiceTxtBean
import dorrelio.medical.client.data.protocol.UserInfoInfoBean
import dorrelio.medical.client.event.ToSearchEvent
import dorrelio.medical.client.injection.component.DaggerTestComponent
import dorrelio.medical.client.injection.module.TestModule
import dorrelio.medical.client.presenter.TestPresenter
import dorrelio.medical.client.presenter.view.TestView
import dorrelio.medical.client.ui.fragment.SearchListFragment
import dorrelio.medical.client.ui.fragment.SearchListFragment2

/**
 * 功能描述：搜索
 */
class SearchActivity : BaseMvpActivity<TestPresenter>(), TestView {


    /**
     * Drives both the tab labels and the page count, so it must stay the same length and order as
     * mFragmentList, which getItem indexes by the same positions.
     */
    private val title = arrayOf("科室服务", "产后知识")
    private val mFragmentList = ArrayList<BaseFragment>()

    private lateinit var mAdapter: MyTabAdapter

    override fun injectComponent() {
        DaggerTestComponent.builder().activityComponent(activityComponent).testModule(TestModule()).build().inject(this)
        // The presenter is given this activity as its view right after injection, before it can
        // deliver any callbacks.
        mPresenter.mView = this
    }

    override fun initView() {
        tvCancel.onClick(this)
        //弹起软键盘
        KeyboardUtils.showSoftInput(etSearch)
        initViewPager()
        //监听键盘搜索键，显示搜索结果
        etSearch.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                //隐藏软键盘
                KeyboardUtils.hideSoftInput(etSearch)
                // The activity does not search itself; it only posts the current text, which may
                // be an empty string.
                DMBus.mBus.post(ToSearchEvent(etSearch.text.toString()))
            }
            // Returning true consumes every editor action, including ones that are neither search
            // nor Enter.
            true
        }
    }


    private fun initViewPager() {
        // Clearing first stops a repeated call from adding duplicate fragments.
        mFragmentList.clear()
        mFragmentList.add(SearchListFragment())
        mFragmentList.add(SearchListFragment2())
        title.forEach {
            tabLayout.addTab(it)
        }
        // Keeps the inner TabLayout's selected tab in step with swipes between pages.
        viewpager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout.tabLayout))
        mAdapter = MyTabAdapter(supportFragmentManager)
        viewpager.adapter = mAdapter
        // With a limit equal to the page count (2), both fragments stay created while the user
        // switches tabs.
        viewpager.offscreenPageLimit = mFragmentList.size
        tabLayout.setupWithViewPager(viewpager)
    }

    override fun initData() {

    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).init()
    }

    override fun widgetClick(v: View) {
        when (v) {
            tvCancel ->{
                finish()
            }
        }
    }

    private inner class MyTabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return title.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return title[position]
        }

        /**
         * Returns the same stored instance, which FragmentPagerAdapter only requests when that
         * page's fragment is not already in the manager.
         */
        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    /**
     * Empty, as are the other TestView callbacks below; this screen uses none of the presenter's
     * results.
     */
    override fun onGetIndexResult(result: IndexBean) {
    }

    override fun onGetUserInfoResult(result: UserInfoInfoBean) {
    }

    override fun onOpenShare(result: ShareBean) {
    }

    override fun onOrderPreResult(result: OrderPreBean) {
    }

    override fun onOrderJHResult(result: Any) {
    }

    override fun onGetServiceResult(result: ServiceTxtBean) {
    }


}
