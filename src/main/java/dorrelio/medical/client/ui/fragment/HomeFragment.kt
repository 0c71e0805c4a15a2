/*
 * Home tab. The bound state decides the layout at startup: if a department is cached, the index is
 * loaded, otherwise NoBindFragment fills the container and llHome is hidden. The index fills the
 * banner, the department card and one article-list page per category, with the tabs and the
 * ViewPager kept in step both ways. Scanned codes bind, choose or link through the presenter.
 * DMBus events from any bind flow switch the view and reload the index.
 */
package dorrelio.medical.client.ui.fragment

import android.content.Intent
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.google.android.material.tabs.TabLayout
import com.google.zxing.integration.android.IntentIntegrator
import com.hwangjr.rxbus.annotation.Subscribe

import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.android.synthetic.main.fragment_home.view.*

import dorrelio.medical.base.common.CommonData
import dorrelio.medical.base.ext.loadUrl
import dorrelio.medical.base.ext.onClick
import dorrelio.medical.base.ext.setVisible
import dorrelio.medical.base.rx.DMBus
import dorrelio.medical.base.ui.activity.CustomCaptureActivity
import dorrelio.medical.base.ui.fragment.BaseMvpFragment
import dorrelio.medical.base.utils.UserHawkUtils
import dorrelio.medical.base.widgets.GlideImageLoader
import dorrelio.medical.client.R
import dorrelio.medical.client.data.protocol.ArticleClas
import dorrelio.medical.client.data.protocol.BindKSBean
import dorrelio.medical.client.data.protocol.IndexBean
import dorrelio.medical.client.event.BindEvent
import dorrelio.medical.client.event.RefreshEvent
import dorrelio.medical.client.ui.activity.mine.BindActivity
import dorrelio.medical.client.event.TabSelectEvent
import dorrelio.medical.client.injection.component.DaggerTestComponent
import dorrelio.medical.client.injection.module.TestModule
import dorrelio.medical.client.presenter.HomePresenter
import dorrelio.medical.client.presenter.view.HomeView
import dorrelio.medical.client.ui.activity.DMWebActivity
import dorrelio.medical.client.ui.activity.home.SearchActivity
import dorrelio.medical.client.util.StringUtil

import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.toast

/**
 * 首页：未绑定科室时显示 NoBindFragment
 */
class HomeFragment : BaseMvpFragment<HomePresenter>(), HomeView {

    /** 文章分类，每个分类一页 HomeListFragment */
    private val mClassList = ArrayList<ArticleClas>()
    /**
     * Created in initView, and used by onGetIndexResult to redraw pages after the category list
     * changes.
     */
    private lateinit var mAdapter: MyTabAdapter

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun injectComponent() {
        DaggerTestComponent.builder().activityComponent(activityComponent).testModule(TestModule()).build().inject(this)
        mPresenter.mView = this
    }

    override fun initView(v: View) {
        // Registration happens per view. onDestroyView unregisters, so the @Subscribe handlers
        // only touch views that exist.
        DMBus.mBus.register(this)
        v.tvSearch.onClick(this)
        v.tvScan.onClick(this)
        v.llKS.onClick(this)
        v.tvService.onClick(this)
        v.tvAsk.onClick(this)

        // Page to tab. Together with setupWithViewPager below, swipes and taps stay in step.
        v.viewpager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(v.tabLayout.tabLayout))
        mAdapter = MyTabAdapter(childFragmentManager)
        v.viewpager.adapter = mAdapter
        v.tabLayout.setupWithViewPager(v.viewpager)

        // 未绑定科室时显示未绑定页面
        val isBindKS = UserHawkUtils.isBindKS()
        // Exactly one of llHome and container is visible. NoBindFragment is placed only in the
        // unbound case.
        v.llHome.setVisible(isBindKS)
        v.container.setVisible(!isBindKS)
        if (!isBindKS) {
            childFragmentManager.beginTransaction().replace(R.id.container, NoBindFragment()).commit()
        }
    }

    override fun initData() {
        // Without a bound department there is nothing to load. A later RefreshEvent triggers the
        // load once binding succeeds.
        if (UserHawkUtils.isBindKS()) {
            mPresenter.getIndex()
        }
    }

    override fun widgetClick(v: View) {
        when (v) {
            tvSearch -> startActivity<SearchActivity>()
            tvScan -> {
                IntentIntegrator.forSupportFragment(this).setCaptureActivity(CustomCaptureActivity::class.java).initiateScan()
            }
            //医院简介
            llKS -> startActivity<DMWebActivity>("web_title" to "医院简介", "web_key" to CommonData.H5Data.HOSPITAL_INTRODUCTION)
            //科室服务在服务页
            tvService -> DMBus.mBus.post(TabSelectEvent(2))
            //在线咨询在咨询页
            tvAsk -> DMBus.mBus.post(TabSelectEvent(1))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data) ?: return
        val code = result.contents ?: return
        // 二维码为 "name:value"：keshi 绑定科室，choice 选择中意科室，order 关联挂号单
        val value = StringUtil.getZxingCode(code)
        // The prefix is matched on the raw scan text, and the value part comes from
        // StringUtil.getZxingCode. Unlike NoBindFragment, an order: code is accepted here. Any
        // other text only shows a toast.
        when {
            code.startsWith("keshi:") -> mPresenter.bindKeShi(value)
            code.startsWith("choice:") -> mPresenter.choiceKeShi(value)
            code.startsWith("order:") -> mPresenter.bindRelation(value)
            else -> toast("无效的二维码")
        }
    }

    override fun onGetIndexResult(result: IndexBean) {
        banner.setImageLoader(GlideImageLoader())
        banner.setOnBannerListener {
            // The clicked position indexes the same banner list whose thumbs were passed to
            // update, so each image opens its own item's page.
            startActivity<DMWebActivity>("web_key" to StringUtil.getBannerUrl(result.banner[it]))
        }
        banner.update(result.banner.map { it.thumb })

        ivKS.loadUrl(result.keshi.thumb)
        tvKSName.text = result.keshi.keshiName
        tvHospitalName.text = result.keshi.hospitalName

        // The adapter is notified before the tabs are rebuilt. Tabs are removed and re-added by
        // name, because DMTabLayout never takes titles from the adapter.
        mClassList.clear()
        mClassList.addAll(result.articleClass)
        mAdapter.notifyDataSetChanged()
        tabLayout.tabLayout.removeAllTabs()
        result.articleClass.forEach { tabLayout.addTab(it.name) }
    }

    override fun onChoiceKSResult(result: String) {
        toast(result)
    }

    /**
     * 绑定成功：缓存新科室并通知各页面
     */
    override fun onBindKSResult(result: BindKSBean) {
        BindActivity.saveBoundKeshi(result)
    }

    override fun onBindRelationResult(result: Any) {
        toast("关联成功")
    }

    @Subscribe
    fun bind(event: BindEvent) {
        // Only a real department id switches the layout. NoBindFragment stays in the hidden
        // container.
        if (event.result.keshiId > 0) {
            container.setVisible(false)
            llHome.setVisible(true)
        }
    }

    @Subscribe
    fun refresh(event: RefreshEvent) {
        // -1 is the department-change signal from saveBoundKeshi, and 0 is a refresh aimed at this
        // tab. The index is only requested when the cache says a department is bound.
        if ((event.index == -1 || event.index == 0) && UserHawkUtils.isBindKS()) {
            mPresenter.getIndex()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 视图销毁后不再接收事件，重建视图时 initView 重新注册
        DMBus.mBus.unregister(this)
    }

    /**
     * 页面以分类id区分，分类变化后重新生成
     */
    private inner class MyTabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * Pages mirror mClassList, one per category. getItem is only called when no fragment with
         * that item id exists yet.
         */
        override fun getCount(): Int = mClassList.size

        override fun getPageTitle(position: Int): CharSequence = mClassList[position].name

        override fun getItem(position: Int): Fragment = HomeListFragment.newInstance(mClassList[position].id)

        /**
         * FragmentPagerAdapter tags fragments by this id, so a category keeps its own fragment
         * even if its position changes.
         */
        override fun getItemId(position: Int): Long = mClassList[position].id.toLong()

        /**
         * Every page counts as changed, so notifyDataSetChanged rebuilds all pages.
         */
        override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE
    }
}
