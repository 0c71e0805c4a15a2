/*
 * Gathers several unrelated requests for TestView: index data, user info, an order pre-check, an
 * order submission, a hospital share payload and a service text. Every method follows the same
 * shape: it returns early when checkNetWork is false, calls the matching IndexService method, and
 * forwards the single result to one TestView callback through a BaseSubscriber bound to
 * lifecycleProvider. None of them shows a loading indicator, and they share no state beyond the
 * injected service and the view.
 */
package dorrelio.medical.client.presenter

import javax.inject.Inject

import dorrelio.medical.base.data.protocol.ShareBean
import dorrelio.medical.base.ext.execute
import dorrelio.medical.base.presenter.BasePresenter
import dorrelio.medical.base.rx.BaseSubscriber
import dorrelio.medical.client.data.protocol.IndexBean
import dorrelio.medical.client.data.protocol.OrderPreBean
import dorrelio.medical.client.data.protocol.ServiceTxtBean
import dorrelio.medical.client.data.protocol.UserInfoInfoBean
import dorrelio.medical.client.presenter.view.TestView
import dorrelio.medical.client.service.IndexService

class TestPresenter @Inject constructor() : BasePresenter<TestView>() {

    /**
     * Filled by injection, so calling any method before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var indexService: IndexService




    fun getIndex() {
        if (!checkNetWork()) return
        indexService.getIndex()
            .execute(object :
                BaseSubscriber<IndexBean>(mView) {
                override fun onNext(t: IndexBean) {
                    mView.onGetIndexResult(t)
                }
            }, lifecycleProvider)
    }
    fun getUserInfo() {
        if (!checkNetWork()) return
        indexService.getUserInfo()
            .execute(object :
                BaseSubscriber<UserInfoInfoBean>(mView) {
                override fun onNext(t: UserInfoInfoBean) {
                    mView.onGetUserInfoResult(t)
                }
            }, lifecycleProvider)
    }
    /**
     * pre_id and order_id go to the service unchanged, and the reply reaches onOrderPreResult as
     * an OrderPreBean.
     */
    fun getOrderPre(pre_id:Int,order_id:Int) {
        if (!checkNetWork()) return
        indexService.getOrderPre(pre_id,order_id)
            .execute(object :
                BaseSubscriber<OrderPreBean>(mView) {
                override fun onNext(t: OrderPreBean) {
                    mView.onOrderPreResult(t)
                }
            }, lifecycleProvider)
    }
    /**
     * The result type is Any, so the view receives the raw payload without a typed model.
     */
    fun postOrderJH(pre_id:Int,order_id:Int) {
        if (!checkNetWork()) return
        indexService.postOrderJH(pre_id,order_id)
            .execute(object :
                BaseSubscriber<Any>(mView) {
                override fun onNext(t: Any) {
                    mView.onOrderJHResult(t)
                }
            }, lifecycleProvider)
    }
    /**
     * The share data comes back as a ShareBean and is passed to onOpenShare.
     */
    fun getShareHospital() {
        if (!checkNetWork()) return
        indexService.getShareHospital()
            .execute(object :
                BaseSubscriber<ShareBean>(mView) {
                override fun onNext(t: ShareBean) {
                    mView.onOpenShare(t)
                }
            }, lifecycleProvider)
    }
    fun getService() {
        if (!checkNetWork()) return
        indexService.getService()
            .execute(object :
                BaseSubscriber<ServiceTxtBean>(mView) {
                override fun onNext(t: ServiceTxtBean) {
                    mView.onGetServiceResult(t)
                }
            }, lifecycleProvider)
    }

}
