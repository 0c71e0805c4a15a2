/*
 * Shows services in a two-column grid, fetched one page at a time through the presenter, with
 * pull-to-refresh, load-more and a reload triggered from the bus. initView sets up the refresh
 * layout and adapter, and initData asks for the first page after a short delay. onGetListResult
 * merges each result into the adapter and advances the shared page counter. Tapping a card opens a
 * web page whose address is built from a base value and the item's id. The fragment registers on
 * the bus in initView and unregisters in onDestroyView.
 */
package dorrelio.medical.client.ui.fragment

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hwangjr.rxbus.annotation.Subscribe
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import kotlinx.android.synthetic.main.fragment_item_list.*
import kotlinx.android.synthetic.main.fragment_item_list.view.*

import dorrelio.medical.base.common.CommonData
import dorrelio.medical.base.ext.loadUrl
import dorrelio.medical.base.rx.DMBus
import dorrelio.medical.base.ui.fragment.BaseMvpFragment
import dorrelio.medical.client.R
import dorrelio.medical.client.data.protocol.ServiceBean
import dorrelio.medical.client.event.RefreshEvent
import dorrelio.medical.client.injection.component.DaggerTestComponent
import dorrelio.medical.client.injection.module.TestModule
import dorrelio.medical.client.presenter.ShopServiceListPresenter
import dorrelio.medical.client.presenter.view.ShopServiceListView
import dorrelio.medical.client.ui.activity.DMWebActivity

import org.jetbrains.anko.support.v4.startActivity

/**
 * @Description    服务列表
 */
class ShopServiceListFragment : BaseMvpFragment<ShopServiceListPresenter>(), ShopServiceListView {
    override fun getLayoutId(): Int = R.layout.fragment_item_list
    override fun injectComponent() {
        DaggerTestComponent.builder().activityComponent(activityComponent).testModule(TestModule()).build().inject(this)
        // The presenter sends its results back through mView, so this must be set before any
        // getServiceList call runs.
        mPresenter.mView = this
    }

    override fun widgetClick(v: View) {
    }

    private lateinit var serviceAdapter: ShopServiceAdapter

    override fun initView(v: View) {
        DMBus.mBus.register(this)
        // Refresh sets page back to 1 so that onGetListResult replaces the list instead of
        // appending to it. The spinner closes after 2000 ms whether or not the request has
        // returned.
        v.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            Handler().postDelayed({
                page = 1
                mPresenter.getServiceList(page)
            }, 500)
            it.finishRefresh(2000)
        }
        // Load-more asks for the current page, which onGetListResult already moved forward after
        // the previous non-empty result.
        v.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            Handler().postDelayed({
                mPresenter.getServiceList(page)
            }, 500)
            it.finishLoadMore(2000)
        }
        serviceAdapter = ShopServiceAdapter(R.layout.item_service_list)
        v.rvHome.layoutManager = GridLayoutManager(mActivity, 2)
        serviceAdapter.setEmptyView(R.layout.view_empty, v.rvHome.parent as ViewGroup)
        serviceAdapter.openLoadAnimation()
        serviceAdapter.isFirstOnly(false)
        v.rvHome.adapter = serviceAdapter
        val headerView = View.inflate(mActivity, R.layout.header_shop_list, null)
        headerView.findViewById<TextView>(R.id.tvTitle).text = "科室所提供的健康服务"
        serviceAdapter.addHeaderView(headerView, 0)
        serviceAdapter.setOnItemClickListener { adapter, view, i ->
            startActivity<DMWebActivity>("web_key" to "${CommonData.H5Data.DEPARTMENT_SERVICES}&type=1&id=${serviceAdapter.data[i].id}")
        }
    }

    /**
     * The next page to request, shared by the refresh, load-more, bus and result handlers.
     */
    var page = 1
    override fun initData() {
        Handler().postDelayed({
            mPresenter.getServiceList(page)
        }, 500)
    }

    /**
     * Worked example: page 1 returns 10 items, so the list is those 10 and page becomes 2.
     * Load-more then returns 10 more, giving the old 10 plus the new 10, and page becomes 3. An
     * empty result leaves page as it is and turns on no-more-data, which ends further load-more.
     */
    override fun onGetListResult(result: List<ServiceBean>) {
        val list = ArrayList<ServiceBean>()
        if (page > 1) {

            list.addAll(serviceAdapter.data)
        }
        list.addAll(result)
        serviceAdapter.setNewData(list)
        if (result.size > 0) {
            page++
            refreshLayout.setNoMoreData(false)
        } else {
            refreshLayout.setNoMoreData(true)
        }
    }

    inner class ShopServiceAdapter(layoutResId: Int) : BaseQuickAdapter<ServiceBean, BaseViewHolder>(layoutResId) {
        override fun convert(helper: BaseViewHolder, item: ServiceBean) {
            helper.getView<ImageView>(R.id.ivService).loadUrl(item.thumb)
            helper.setText(R.id.tvTitle, item.name)
            helper.setText(R.id.tvPrice, item.price)
            helper.setText(R.id.tvWeek, "周期" + item.week + "天")

            // Visibility is set in both branches because view holders are reused, and a hidden
            // label would otherwise carry over to other rows.
            if (item.name.contains("人工服务")) {
                helper.setVisible(R.id.tvBHYJ, false)
            } else {
                helper.setVisible(R.id.tvBHYJ, true)
            }
        }

    }

    @Subscribe
    fun refresh(event: RefreshEvent) {
        // Only event index -1 or 2 reloads this list, starting again from page 1 after 3000 ms.
        if (event.index == -1 || event.index == 2) {
            page = 1
            Handler().postDelayed({
                mPresenter.getServiceList(page)
            }, 3000)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the register call in initView, so the bus stops calling refresh on a view that
        // has been destroyed.
        DMBus.mBus.unregister(this)
    }
}
