/*
 * Fetches search results for SearchView: getSearchData sends page, type and keyword to
 * IndexService and hands the returned ArticleBean list to onGetDataResult.
 */
package dorrelio.medical.client.presenter

import javax.inject.Inject
import dorrelio.medical.base.ext.execute
import dorrelio.medical.base.presenter.BasePresenter
import dorrelio.medical.base.rx.BaseSubscriber
import dorrelio.medical.client.data.protocol.ArticleBean
import dorrelio.medical.client.presenter.view.SearchView
import dorrelio.medical.client.service.IndexService

/**
 * 对应View为SearchView
 */
class SearchPresenter @Inject constructor() : BasePresenter<SearchView>() {

    @Inject
    lateinit var indexService: IndexService

    /**
     * No loading is shown, and no request is made when checkNetWork yields false. page, type and
     * keyword are passed through unchanged.
     */
    fun getSearchData(page: Int,type : Int , keyword :String ){
        if (!checkNetWork()) return
        execute( indexService.getSearchData(page,type,keyword),
                object : BaseSubscriber<List<ArticleBean>>(mView,false){
                    override fun onNext(t: List<ArticleBean>) {
                        mView.onGetDataResult(t)
                    }
                },lifecycleProvider
        )
    }
}
