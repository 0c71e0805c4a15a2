/*
 * Requests one page of services through IndexService and delivers the resulting list to
 * ShopServiceListView. As with the goods list, no loading indicator is shown, and nothing is sent
 * when the network check fails.
 */
package dorrelio.medical.client.presenter

import javax.inject.Inject

import dorrelio.medical.base.ext.execute
import dorrelio.medical.base.presenter.BasePresenter
import dorrelio.medical.base.rx.BaseSubscriber
import dorrelio.medical.client.data.protocol.ServiceBean
import dorrelio.medical.client.presenter.view.ShopServiceListView
import dorrelio.medical.client.service.IndexService

class ShopServiceListPresenter@Inject constructor() : BasePresenter<ShopServiceListView>() {

    @Inject
    lateinit var indexService: IndexService


    /**
     * The page number is passed through unchanged, so the caller decides which page comes next.
     */
    fun getServiceList(
        page: Int
    ) {
        if (!checkNetWork()) return
        indexService.getServiceList(page)
            .execute(object : BaseSubscriber<List<ServiceBean>>(mView) {
                override fun onNext(t: List<ServiceBean>) {
                    mView.onGetListResult(t)
                }
            }, lifecycleProvider)
    }
}
