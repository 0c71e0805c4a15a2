/*
 * Shows keyword search results as a two-column grid of article cards. Each ToSearchEvent that
 * arrives on DMBus with a non-empty key makes the presenter fetch results. The presenter hands
 * them back through onGetDataResult, which replaces the adapter's list. Tapping a card opens
 * DMWebActivity on a URL built from the tapped article's id. The fragment stays on the bus from
 * initView until onDestroyView.
 */
package dorrelio.medical.client.ui.fragment

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.hwangjr.rxbus.annotation.Subscribe

import kotlinx.android.synthetic.main.fragment_item_list.view.*

import dorrelio.medical.base.common.CommonData
import dorrelio.medical.base.ext.loadUrl
import dorrelio.medical.base.rx.DMBus
import dorrelio.medical.base.ui.fragment.BaseMvpFragment
import dorrelio.medical.client.R
import dorrelio.medical.client.data.protocol.ArticleBean
import dorrelio.medical.client.event.ToSearchEvent
import dorrelio.medical.client.injection.component.DaggerTestComponent
import dorrelio.medical.client.injection.module.TestModule
import dorrelio.medical.client.presenter.SearchPresenter
import dorrelio.medical.client.presenter.view.SearchView
import dorrelio.medical.client.ui.activity.DMWebActivity

import org.jetbrains.anko.support.v4.startActivity

class SearchListFragment : BaseMvpFragment<SearchPresenter>() , SearchView {


    /**
     * Page number sent with each search request; it starts at 1.
     */
    var page = 1
    /**
     * Assigned in initView, so a result delivered before initView runs would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter : SearchAdapter

    /**
     * Replaces the whole list instead of appending; an empty result brings up the empty view set
     * in initView.
     */
    override fun onGetDataResult(result: List<ArticleBean>) {
        adapter.setNewData(result)
    }

    override fun injectComponent() {
        DaggerTestComponent.builder().activityComponent(activityComponent).testModule(TestModule()).build().inject(this)
        // Must follow inject(), which fills mPresenter; this links the presenter's callbacks back
        // to this fragment.
        mPresenter.mView = this
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_item_list
    }

    override fun initView(v: View) {
        // Registration happens in initView; onDestroyView unregisters.
        DMBus.mBus.register(this)
        adapter = SearchAdapter(R.layout.item_shop_list)
        v.rvHome.layoutManager = GridLayoutManager(mActivity, 2)
        // The empty view goes into the RecyclerView's parent, which the cast requires to be a
        // ViewGroup.
        adapter.setEmptyView(R.layout.view_empty,v.rvHome.parent as ViewGroup)
        adapter.openLoadAnimation()
        // False makes the load animation replay each time an item is bound, not just the first
        // time.
        adapter.isFirstOnly(false)
        v.rvHome.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, i ->
            startActivity<DMWebActivity>(
                "web_key" to CommonData.H5Data.DEPARTMENT_SERVICES+"&type=1&id="+(adapter.data[i] as ArticleBean).id
            )
        }
    }



    override fun initImmersionBar() {
        ImmersionBar.with(this).run {
            statusBarColor(R.color.colorPrimaryOld)
            init()
        }
    }


    override fun initData() {



    }

    @Subscribe
    fun search(event : ToSearchEvent){
        // isEmpty is true for both null and "", so such events send no request.
        if(!TextUtils.isEmpty(event.searchKey))
        // Type 1 selects the result category this grid asks for.
        mPresenter.getSearchData(page = page,type = 1,keyword = event.searchKey)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        DMBus.mBus.unregister(this)
    }

    override fun widgetClick(v: View) {

    }

    inner class SearchAdapter(layoutResId: Int) :
        BaseQuickAdapter<ArticleBean, BaseViewHolder>(layoutResId) {
        /**
         * Fills the title, price and thumbnail of each grid cell.
         */
        override fun convert(helper: BaseViewHolder, item: ArticleBean) {
            helper.setText(R.id.tvTitle, item.name)
            helper.setText(R.id.tvPrice, item.price)
            helper.getView<ImageView>(R.id.ivShop).loadUrl(item.thumb)
        }


    }

}
