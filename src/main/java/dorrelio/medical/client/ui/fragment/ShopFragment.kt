/*
 * Shows a banner above three paged child lists, hidden behind a bind prompt until the stored bind
 * state or a BindEvent allows them. initView registers on DMBus, fills the page list, wires pager
 * and tabs to an adapter that reads that list, and sets visibility. initData asks the presenter
 * for banner data, which comes back through onGetBannerResult. injectComponent creates mPresenter
 * and links it back to this view, and onDestroyView unregisters from the bus.
 */
package dorrelio.medical.client.ui.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.hwangjr.rxbus.annotation.Subscribe
import kotlinx.android.synthetic.main.fragment_shop.*
import kotlinx.android.synthetic.main.fragment_shop.view.*
import dorrelio.medical.base.ext.setVisible
import dorrelio.medical.base.rx.DMBus
import dorrelio.medical.base.ui.fragment.BaseFragment
import dorrelio.medical.base.ui.fragment.BaseMvpFragment
import dorrelio.medical.base.utils.UserHawkUtils
import dorrelio.medical.base.widgets.GlideImageLoader
import dorrelio.medical.client.R
import dorrelio.medical.client.data.protocol.KSBannerBean
import dorrelio.medical.client.event.BindEvent
import dorrelio.medical.client.event.RefreshEvent
import dorrelio.medical.client.injection.component.DaggerTestComponent
import dorrelio.medical.client.injection.module.TestModule
import dorrelio.medical.client.presenter.ShopPresenter
import dorrelio.medical.client.presenter.view.ShopView
import dorrelio.medical.client.ui.activity.DMWebActivity
import dorrelio.medical.client.util.StringUtil
import org.jetbrains.anko.support.v4.startActivity

class ShopFragment : BaseMvpFragment<ShopPresenter>(), ShopView {
    /**
     * getItem indexes this list by pager position, so it needs at least as many entries as the
     * adapter's three titles.
     */
    private val mFragmentList = ArrayList<BaseFragment>()

    override fun initView(v: View) {
        DMBus.mBus.register(this)

        // The field outlives the view, so clearing first keeps exactly three pages if initView
        // runs again.
        mFragmentList.clear()
        mFragmentList.add(ShopServiceListFragment())
        mFragmentList.add(ShopListFragment.newInstance(2))
        mFragmentList.add(ShopListFragment.newInstance(3))
        v.tabLayout.addTab("科室服务")
        v.tabLayout.addTab("护理用品(自取)")
        v.tabLayout.addTab("护理用品(邮寄)")
        v.viewpager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(v.tabLayout.tabLayout))
        mAdapter = MyTabAdapter(childFragmentManager)
        v.viewpager.adapter = mAdapter
        // A limit equal to the page count keeps all three pages alive while switching tabs.
        v.viewpager.offscreenPageLimit = mFragmentList.size
        v.tabLayout.setupWithViewPager(v.viewpager)

        // Content is only shown once a department is bound
        val isBindKS = UserHawkUtils.isBindKS()
        v.ilBind.setVisible(!isBindKS)
        v.appbarShop.setVisible(isBindKS)
        v.viewpager.setVisible(isBindKS)
    }

    /**
     * Assigned in initView; reading it before then throws because it is lateinit.
     */
    private lateinit var mAdapter: MyTabAdapter

    private inner class MyTabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        private val title = arrayOf("科室服务", "护理用品-自取", "护理用品-邮寄")

        override fun getCount(): Int = title.size

        override fun getPageTitle(position: Int): CharSequence = title[position]

        override fun getItem(position: Int): Fragment = mFragmentList[position]

    }

    override fun initData() {
        mPresenter.getKSBanner()
    }

    override fun injectComponent() {
        DaggerTestComponent.builder().activityComponent(activityComponent).testModule(TestModule()).build().inject(this)
        // Without this back-reference, presenter results such as onGetBannerResult would not reach
        // this fragment.
        mPresenter.mView = this
    }

    override fun onGetBannerResult(result: List<KSBannerBean>) {
        banner.setImageLoader(GlideImageLoader())
        banner.setOnBannerListener {
            // The listener receives the clicked banner index, which selects the matching entry of
            // result.
            startActivity<DMWebActivity>("web_key" to StringUtil.getBannerUrl(result[it]))
        }
        // Each bean's thumb becomes one image, in the same order as result, so click indexes line
        // up.
        banner.update(if (result.size > 0) result.map { it.thumb } else arrayListOf())
    }

    @Subscribe
    fun bind(event: BindEvent) {
        // Only a positive keshiId reveals the content; zero or negative leaves the prompt showing.
        if (event.result.keshiId > 0) {
            ilBind.setVisible(false)
            appbarShop.setVisible(true)
            viewpager.setVisible(true)
        }
    }

    @Subscribe
    fun refresh(event: RefreshEvent) {
        // Only index -1 or 2 reloads the banner; for example, index 0 is ignored here.
        if (event.index == -1 || event.index == 2) {
            mPresenter.getKSBanner()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        DMBus.mBus.unregister(this)
    }


    override fun getLayoutId(): Int = R.layout.fragment_shop

    override fun widgetClick(v: View) {
    }

}
