/*
 * Loads one page of goods of a given type through IndexService and passes the list to
 * ShopListView. Unlike the password screen, it shows no loading indicator; only the network check
 * guards the request.
 */
package dorrelio.medical.client.presenter

import javax.inject.Inject

import dorrelio.medical.base.ext.execute
import dorrelio.medical.base.presenter.BasePresenter
import dorrelio.medical.base.rx.BaseSubscriber
import dorrelio.medical.client.data.protocol.GoodsBean
import dorrelio.medical.client.presenter.view.ShopListView
import dorrelio.medical.client.service.IndexService

class ShopListPresenter @Inject constructor() : BasePresenter<ShopListView>() {

    @Inject
    lateinit var indexService: IndexService


    fun getGoodsList(
        page: Int,
        type: Int
    ) {
        if (!checkNetWork()) return
        indexService.getGoodsList(page, type)
            .execute(object : BaseSubscriber<List<GoodsBean>>(mView) {
                // Each emitted list goes straight to the view, and the caller keeps track of which
                // page and type to ask for next.
                override fun onNext(t: List<GoodsBean>) {
                    mView.onGetListResult(t)
                }
            }, lifecycleProvider)
    }
}
