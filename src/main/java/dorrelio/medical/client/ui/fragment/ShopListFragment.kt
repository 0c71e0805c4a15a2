/*
 * Shows a two-column grid of goods that the presenter loads page by page. The initial load,
 * pull-to-refresh, load-more and a matching RefreshEvent from DMBus each post a delayed call to
 * getGoodsList. That call passes 1 when type is 3 and 2 otherwise. onGetListResult either replaces
 * or extends the adapter's data depending on page, and it advances page. The bus registration made
 * in initView is undone in onDestroyView.
 */
package dorrelio.medical.client.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hwangjr.rxbus.annotation.Subscribe
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import dorrelio.medical.base.common.CommonData
import dorrelio.medical.base.ext.loadUrl
import dorrelio.medical.base.rx.DMBus
import dorrelio.medical.base.ui.fragment.BaseMvpFragment
import dorrelio.medical.client.R
import dorrelio.medical.client.data.protocol.GoodsBean
import dorrelio.medical.client.event.RefreshEvent
import dorrelio.medical.client.injection.component.DaggerTestComponent
import dorrelio.medical.client.injection.module.TestModule
import dorrelio.medical.client.presenter.ShopListPresenter
import dorrelio.medical.client.presenter.view.ShopListView
import dorrelio.medical.client.ui.activity.DMWebActivity
import org.jetbrains.anko.support.v4.startActivity

/**
 * 护理商品列表
 */
class ShopListFragment : BaseMvpFragment<ShopListPresenter>(), ShopListView {
	
	/**
	 * Next page to request; refresh and bus events reset it to 1, and only onGetListResult
	 * advances it.
	 */
	var page = 1
	
	override fun widgetClick(v: View) {
	}
	
	/**
	 * Filled from the "TYPE" argument in initView; both the request selector and the header title
	 * depend on it.
	 */
	private var type = 0
	private lateinit var shopAdapter: ShopAdapter
	
	inner class ShopAdapter(layoutResId: Int) : BaseQuickAdapter<GoodsBean, BaseViewHolder>(layoutResId) {
		override fun convert(helper: BaseViewHolder, item: GoodsBean) {
			helper.getView<ImageView>(R.id.ivShop).loadUrl(item.thumb)
			helper.setText(R.id.tvTitle, item.title)
			helper.setText(R.id.tvPrice, item.price)
		}
	}
	
	companion object {
		@JvmStatic
		fun newInstance(type: Int): ShopListFragment {
			val mFragment = ShopListFragment()
			val bundle = Bundle()
			bundle.putInt("TYPE", type)
			mFragment.arguments = bundle
			return mFragment
		}
	}
	
	override fun getLayoutId(): Int {
		return R.layout.fragment_item_list
	}
	
	override fun initView(v: View) {
		DMBus.mBus.register(this)
		// The reload runs 500 ms later, while finishRefresh(2000) closes the indicator on its own
		// timer rather than when data arrives.
		v.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { refreshLayout ->
			Handler().postDelayed({
				page = 1
				if (type == 3) {
					mPresenter.getGoodsList(page, 1)
				} else {
					mPresenter.getGoodsList(page, 2)
				}
			}, 500)
			
			refreshLayout.finishRefresh(2000)
		}
		v.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener { refreshlayout ->
			Handler().postDelayed({
				if (type == 3) {
					mPresenter.getGoodsList(page, 1)
				} else {
					mPresenter.getGoodsList(page, 2)
				}
			}, 500)
			refreshlayout.finishLoadMore(2000)
		}
		// Must run before the header title is chosen below; the listeners above read type only
		// when they fire.
		arguments?.let { type = it.getInt("TYPE") }
		shopAdapter = ShopAdapter(R.layout.item_shop_list)
		v.findViewById<RecyclerView>(R.id.rvHome).apply {
			layoutManager = GridLayoutManager(mActivity, 2)
		}
		// The empty view goes into the RecyclerView's parent.
		shopAdapter.setEmptyView(R.layout.view_empty, v.findViewById<RecyclerView>(R.id.rvHome).parent as ViewGroup)
		shopAdapter.openLoadAnimation()
		shopAdapter.isFirstOnly(false)
		v.findViewById<RecyclerView>(R.id.rvHome).adapter = shopAdapter
		val headerView = View.inflate(mActivity, R.layout.header_shop_list, null)
		val titleView = headerView.findViewById<TextView>(R.id.tvTitle)
		// Types 3 (mail) and 2 (pick-up) get a header title; other types keep the layout's text.
		when (type) {
			3 -> titleView.text = "邮寄护理用品"
			2 -> titleView.text = "科室提供的自取护理商品"
		}
		shopAdapter.addHeaderView(headerView, 0)
		// Opens DMWebActivity with the DEPARTMENT_SERVICES address plus this fragment's type and
		// the clicked item's id.
		shopAdapter.setOnItemClickListener { adapter, view, index ->
			startActivity<DMWebActivity>(Pair("web_key", CommonData.H5Data.DEPARTMENT_SERVICES + "&type=" + type + "&id=" + shopAdapter.data[index].id))
		}
	}
	
	override fun initData() {
		Handler().postDelayed(Runnable {
			if (type == 3) {
				mPresenter.getGoodsList(page, 1)
			} else {
				mPresenter.getGoodsList(page, 2)
			}
		}, 500)
	}
	
	/**
	 * Example: page 1 with 10 results replaces the list and page becomes 2. A load-more with 10
	 * more appends to 20 items and page becomes 3. An empty result keeps page and marks no more
	 * data.
	 */
	override fun onGetListResult(result: List<GoodsBean>) {
		val list = ArrayList<GoodsBean>()
		if (page > 1) {
			list.addAll(shopAdapter.data)
		}
		list.addAll(result)
		shopAdapter.setNewData(list)
		if (result.size > 0) {
			page++
			view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setNoMoreData(false)
		} else {
			view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setNoMoreData(true)
		}
	}
	
	override fun injectComponent() {
		DaggerTestComponent
				.builder()
				.activityComponent(activityComponent)
				.testModule(TestModule())
				.build()
				.inject(this)
		// The presenter's view is set by hand after injection so its results reach
		// onGetListResult.
		mPresenter.mView = this
	}
	
	@Subscribe
	fun refresh(event: RefreshEvent) {
		// Only index -1 or 2 triggers a reload from page 1, delayed by 3 s.
		if (event.index == -1 || event.index == 2) {
			page = 1
			Handler().postDelayed({
				if (type == 3) {
					mPresenter.getGoodsList(page, 1)
				} else {
					mPresenter.getGoodsList(page, 2)
				}
			}, 3000)
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		DMBus.mBus.unregister(this)
	}
}
