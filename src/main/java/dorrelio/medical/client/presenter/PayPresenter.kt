/*
 * Submits an order for PayView in two variants that differ only in the service method and the
 * result type. One returns OrderBean through onGetOrderResult, and the other returns OrderBean2
 * through onGetOrderResult2. Both check the network and show loading, then run the request via
 * execute with lifecycleProvider.
 */
package dorrelio.medical.client.presenter

import javax.inject.Inject
import dorrelio.medical.base.ext.execute
import dorrelio.medical.base.presenter.BasePresenter
import dorrelio.medical.base.rx.BaseSubscriber
import dorrelio.medical.client.data.protocol.OrderBean
import dorrelio.medical.client.data.protocol.OrderBean2
import dorrelio.medical.client.presenter.view.PayView
import dorrelio.medical.client.service.IndexService

/**
 * 对应View为PayView
 */
class PayPresenter @Inject constructor() : BasePresenter<PayView>() {

    @Inject
    lateinit var indexService: IndexService
    /**
     * 获取订单
     */
    fun submitOrder(map: Map<String,Any>,path : String ="submit-order"){
        if (!checkNetWork()) return
        mView.showLoading()
        // map and path are handed to the service together. path defaults to "submit-order" in both
        // methods, so a caller changes it only by passing another value explicitly.
        execute( indexService.submitOrder(map,path),
                object : BaseSubscriber<OrderBean>(mView,false){
                    override fun onNext(t: OrderBean) {
                        mView.onGetOrderResult(t)
                    }
                },lifecycleProvider
        )
    }
    /**
     * 获取订单
     */
    fun submitOrder2(map: Map<String,Any>,path : String ="submit-order"){
        if (!checkNetWork()) return
        mView.showLoading()
        execute( indexService.submitOrder2(map,path),
                object : BaseSubscriber<OrderBean2>(mView,false){
                    override fun onNext(t: OrderBean2) {
                        mView.onGetOrderResult2(t)
                    }
                },lifecycleProvider
        )
    }
}
