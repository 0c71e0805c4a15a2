/*
 * Shows keyword search results as a single-column article list. Each ToSearchEvent from DMBus with
 * a non-empty key asks the presenter for type-3 results. The presenter returns them through
 * onGetDataResult, which swaps the adapter's data. A tap opens DMWebActivity with a URL built from
 * the article's id. Bus registration spans initView to onDestroyView.
 */
package dorrelio.medical.client.ui.fragment

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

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

class SearchListFragment2 : BaseMvpFragment<SearchPresenter>() ,SearchView{

    /**
     * Page number sent with each request, starting at 1.
     */
    var page = 1
    /**
     * Set in initView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter : SearchAdapter
    
    override fun injectComponent() {
        DaggerTestComponent.builder().activityComponent(activityComponent).testModule(TestModule()).build().inject(this)
        // Runs after inject() has filled mPresenter, so the presenter can call back into this
        // fragment.
        mPresenter.mView = this
    }
    override fun onGetDataResult(result: List<ArticleBean>) {
        // Replaces rather than appends; an empty list shows the empty view.
        adapter.setNewData(result)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_item_list
    }

    override fun initView(v: View) {
        // Registered on the bus in initView; onDestroyView unregisters.
        DMBus.mBus.register(this)
        adapter = SearchAdapter(R.layout.item_home_list)
        v.rvHome.layoutManager = LinearLayoutManager(mActivity)
        // The RecyclerView's parent hosts the empty view and must be a ViewGroup for this cast.
        adapter.setEmptyView(R.layout.view_empty,v.rvHome.parent as ViewGroup)
        adapter.openLoadAnimation()
        // Replays the load animation on every bind, not only the first.
        adapter.isFirstOnly(false)
        v.rvHome.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, i ->
            startActivity<DMWebActivity>(
                "web_key" to CommonData.H5Data.POSTPARTUM_INSTRUCTIONS+"&type=2&id="+(adapter.data[i] as ArticleBean).id
            )
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).run {
            statusBarColor(R.color.colorPrimaryOld)
            init()
        }
    }


    @Subscribe
    fun search(event : ToSearchEvent){
        // Null or "" keys are dropped without a request.
        if(!TextUtils.isEmpty(event.searchKey))
            mPresenter.getSearchData(page = page,type = 3,keyword = event.searchKey)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Called after super so the fragment leaves the bus once its view is gone.
        DMBus.mBus.unregister(this)
    }

    override fun initData() {



    }

    override fun widgetClick(v: View) {

    }

    inner class SearchAdapter(layoutResId: Int) :
        BaseQuickAdapter<ArticleBean, BaseViewHolder>(layoutResId) {
        /**
         * Binds the title, creation date and thumbnail of each list row.
         */
        override fun convert(helper: BaseViewHolder, item: ArticleBean) {
            helper.setText(R.id.tvArticleName, item.title)
            helper.setText(R.id.tvArticleDate, item.createdAt)
            helper.getView<ImageView>(R.id.ivArticle).loadUrl(item.thumb)
        }

    }

}
