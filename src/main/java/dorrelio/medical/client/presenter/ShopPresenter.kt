/*
 * Fetches the banner list through IndexService and forwards it to ShopView. The call takes no
 * arguments, returns early when checkNetWork reports false, and ties its subscriber to
 * lifecycleProvider.
 */
package dorrelio.medical.client.presenter

import javax.inject.Inject

import dorrelio.medical.base.ext.execute
import dorrelio.medical.base.presenter.BasePresenter
import dorrelio.medical.base.rx.BaseSubscriber
import dorrelio.medical.client.data.protocol.KSBannerBean
import dorrelio.medical.client.presenter.view.ShopView
import dorrelio.medical.client.service.IndexService

class ShopPresenter @Inject constructor() : BasePresenter<ShopView>() {

    @Inject
    lateinit var indexService: IndexService


    fun getKSBanner(
    ) {
        if (!checkNetWork()) return
        indexService.getKSBanner()
            .execute(object : BaseSubscriber<List<KSBannerBean>>(mView) {
                // The whole banner list arrives in one emission and is handed over unchanged.
                override fun onNext(t: List<KSBannerBean>) {
                    mView.onGetBannerResult(t)
                }
            }, lifecycleProvider)
    }
}
