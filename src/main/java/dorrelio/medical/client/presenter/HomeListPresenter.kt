package dorrelio.medical.client.presenter

import javax.inject.Inject

import dorrelio.medical.base.ext.execute
import dorrelio.medical.base.presenter.BasePresenter
import dorrelio.medical.base.rx.BaseSubscriber
import dorrelio.medical.client.data.protocol.ArticleBean
import dorrelio.medical.client.presenter.view.HomeListView
import dorrelio.medical.client.service.IndexService

/**
 * Fetches one page of articles for a category and passes the list to HomeListView, provided a
 * network connection exists.
 */
class HomeListPresenter @Inject constructor(): BasePresenter<HomeListView>(){

    @Inject
    lateinit var indexService: IndexService

    //获取文章列表
    fun articleList(page:Int, classId:Int){
        // page and classId are sent unchanged. The presenter keeps no paging state, so the caller
        // must track which page comes next.
        if (checkNetWork()) {
            execute(indexService.articleList(page,classId),object : BaseSubscriber<List<ArticleBean>>(mView){
                override fun onNext(t: List<ArticleBean>) {
                    mView.onGetListResult(t)
                }
            },lifecycleProvider)
        }
    }
}
