/*
 * Article list for one category, identified by the ID argument from newInstance. page holds the
 * next page to request. Refresh and refresh events reset it to 1, and each non-empty result
 * advances it. Pull-to-refresh, load-more and RefreshEvent all go through articleList.
 * onGetListResult either replaces or extends the adapter data and toggles the no-more-data footer.
 */
package dorrelio.medical.client.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hwangjr.rxbus.annotation.Subscribe

import kotlinx.android.synthetic.main.fragment_item_list.*
import kotlinx.android.synthetic.main.fragment_item_list.view.*

import dorrelio.medical.base.common.CommonData
import dorrelio.medical.base.ext.loadUrl
import dorrelio.medical.base.rx.DMBus
import dorrelio.medical.base.ui.fragment.BaseMvpFragment
import dorrelio.medical.client.R
import dorrelio.medical.client.data.protocol.ArticleBean
import dorrelio.medical.client.event.RefreshEvent
import dorrelio.medical.client.injection.component.DaggerTestComponent
import dorrelio.medical.client.injection.module.TestModule
import dorrelio.medical.client.presenter.HomeListPresenter
import dorrelio.medical.client.presenter.view.HomeListView
import dorrelio.medical.client.ui.activity.DMWebActivity

import org.jetbrains.anko.support.v4.startActivity

/**
 * 首页文章列表（一个文章分类一页）
 */
class HomeListFragment : BaseMvpFragment<HomeListPresenter>(), HomeListView {

    /** 下一次请求的页码 */
    var page = 1
    /** 文章分类id */
    private var classId = 0
    private lateinit var adapter: HomeListAdapter

    companion object {
        @JvmStatic
        fun newInstance(classId: Int): HomeListFragment {
            val mFragment = HomeListFragment()
            val bundle = Bundle()
            bundle.putInt("ID", classId)
            mFragment.arguments = bundle
            return mFragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_item_list

    override fun injectComponent() {
        DaggerTestComponent.builder().activityComponent(activityComponent).testModule(TestModule()).build().inject(this)
        mPresenter.mView = this
    }

    override fun initView(v: View) {
        DMBus.mBus.register(this)
        // Without arguments classId stays 0.
        arguments?.let { classId = it.getInt("ID") }
        v.refreshLayout.setOnRefreshListener { refreshLayout ->
            page = 1
            mPresenter.articleList(page, classId)
            // Closes the refresh indicator after a fixed 2000 ms delay, whether or not the request
            // has answered.
            refreshLayout.finishRefresh(2000)
        }
        v.refreshLayout.setOnLoadMoreListener { refreshLayout ->
            mPresenter.articleList(page, classId)
            // Uses the current page, which the last non-empty result already advanced.
            refreshLayout.finishLoadMore(2000)
        }
        adapter = HomeListAdapter(R.layout.item_home_list)
        v.rvHome.layoutManager = LinearLayoutManager(mActivity)
        adapter.setEmptyView(R.layout.view_empty, v.rvHome.parent as ViewGroup)
        adapter.openLoadAnimation()
        // false makes items animate every time they scroll into view, not only the first time.
        adapter.isFirstOnly(false)
        v.rvHome.adapter = adapter
        // Opens the article through the POSTPARTUM_INSTRUCTIONS address with type=2 and the
        // article id appended. For example, id 35 adds "&type=2&id=35".
        adapter.setOnItemClickListener { adapter, view, i ->
            startActivity<DMWebActivity>(
                "web_key" to CommonData.H5Data.POSTPARTUM_INSTRUCTIONS + "&type=2&id=" + (adapter.data[i] as ArticleBean).id
            )
        }
    }

    override fun initData() {
        page = 1
        mPresenter.articleList(page, classId)
    }

    /**
     * 第1页替换列表，之后的页追加；空页表示没有更多数据
     */
    override fun onGetListResult(result: List<ArticleBean>) {
        val list = ArrayList<ArticleBean>()
        // Example: on page 1, ten items replace the list and page becomes 2. Ten more items give
        // twenty, and page becomes 3. An empty page leaves the list as it was, keeps page at 3 and
        // marks no more data.
        if (page > 1) {
            list.addAll(adapter.data)
        }
        list.addAll(result)
        adapter.setNewData(list)
        if (result.isNotEmpty()) {
            page++
            refreshLayout?.setNoMoreData(false)
        } else {
            refreshLayout?.setNoMoreData(true)
        }
    }

    override fun widgetClick(v: View) {
    }

    @Subscribe
    fun refresh(event: RefreshEvent) {
        // -1 (科室变更) 或首页刷新时从第1页重新加载
        if (event.index == -1 || event.index == 0) {
            // Resetting to 1 makes the next result replace the list instead of appending to it.
            page = 1
            mPresenter.articleList(page, classId)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 视图销毁后不再接收事件，重建视图时 initView 重新注册
        DMBus.mBus.unregister(this)
    }

    inner class HomeListAdapter(layoutResId: Int) : BaseQuickAdapter<ArticleBean, BaseViewHolder>(layoutResId) {
        /**
         * Binds title, creation date and thumbnail for one article row.
         */
        override fun convert(helper: BaseViewHolder, item: ArticleBean) {
            helper.setText(R.id.tvArticleName, item.title)
            helper.setText(R.id.tvArticleDate, item.createdAt)
            helper.getView<ImageView>(R.id.ivArticle).loadUrl(item.thumb)
        }
    }
}
