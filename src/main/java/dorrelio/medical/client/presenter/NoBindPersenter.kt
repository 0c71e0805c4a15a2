/*
 * Sends bindKeShi and choiceKeShi requests for NoBindView through IndexService. Each request is
 * guarded by checkNetWork, and each passes the service call, a BaseSubscriber and
 * lifecycleProvider to execute.
 */
package dorrelio.medical.client.presenter

import javax.inject.Inject
import dorrelio.medical.base.ext.execute
import dorrelio.medical.base.presenter.BasePresenter
import dorrelio.medical.base.rx.BaseSubscriber
import dorrelio.medical.client.data.protocol.BindKSBean
import dorrelio.medical.client.presenter.view.NoBindView
import dorrelio.medical.client.service.IndexService

/**
 * 对应view NoBindView
 */
class NoBindPersenter @Inject constructor() : BasePresenter<NoBindView>() {

    @Inject
    lateinit var indexService: IndexService
    /**
     * 绑定科室
     */
    fun bindKeShi(id : String ){
        if (!checkNetWork()) return
        // Only bindKeShi shows loading; choiceKeShi starts its request without calling
        // showLoading.
        mView.showLoading()
        execute( indexService.bindKeShi(id),
                object : BaseSubscriber<BindKSBean>(mView,false){
                    override fun onNext(t: BindKSBean) {
                        // BindKSBean goes to onBindKSResult, while choiceKeShi's String reply goes
                        // to onChoiceKSResult, so the view gets a separate callback for each
                        // request.
                        mView.onBindKSResult(t)
                    }
                },lifecycleProvider
        )
    }

    /**
     * 选择中意科室
     */
    fun choiceKeShi(id : String ){
        if (!checkNetWork()) return
        execute( indexService.choiceKeShi(id),
                object : BaseSubscriber<String>(mView,false){
                    override fun onNext(t: String) {
                        mView.onChoiceKSResult(t)
                    }
                },lifecycleProvider
        )
    }


}
