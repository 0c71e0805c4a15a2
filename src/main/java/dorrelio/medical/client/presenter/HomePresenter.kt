/*
 * Loads the home data and sends bindKeShi, choiceKeShi and bindRelation requests through the
 * injected IndexService, handing each result to HomeView. Every method calls checkNetWork first
 * and returns without a request when it yields false. Otherwise it passes execute the service
 * call, a BaseSubscriber built on mView, and lifecycleProvider. Only onNext is overridden, so
 * error and completion handling come from BaseSubscriber. No method here calls showLoading.
 */
package dorrelio.medical.client.presenter

import javax.inject.Inject
import dorrelio.medical.base.ext.execute
import dorrelio.medical.base.presenter.BasePresenter
import dorrelio.medical.base.rx.BaseSubscriber
import dorrelio.medical.client.data.protocol.BindKSBean
import dorrelio.medical.client.data.protocol.IndexBean
import dorrelio.medical.client.presenter.view.HomeView
import dorrelio.medical.client.service.IndexService

/**
 * 对应View为HomeView
 */
class HomePresenter @Inject constructor() : BasePresenter<HomeView>() {

    /**
     * Set by injection after construction; being lateinit, any method called before injection
     * fails on first access.
     */
    @Inject
    lateinit var indexService: IndexService

    /**
     * 首页信息
     */
    fun getIndex( ){
        if (!checkNetWork()) return
        execute( indexService.getIndex(),
                object : BaseSubscriber<IndexBean>(mView,false){
                    override fun onNext(t: IndexBean) {
                        // The decoded IndexBean is forwarded unchanged, and the view decides what
                        // to render.
                        mView.onGetIndexResult(t)
                    }
                },lifecycleProvider
        )
    }
    /**
     * 绑定科室
     */
    fun bindKeShi(id : String ){
        if (!checkNetWork()) return
        execute( indexService.bindKeShi(id),
                object : BaseSubscriber<BindKSBean>(mView,false){
                    override fun onNext(t: BindKSBean) {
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
                        // The server's String reply is passed as is to onChoiceKSResult.
                        mView.onChoiceKSResult(t)
                    }
                },lifecycleProvider
        )
    }
    /**
     * 关联挂号单
     */
    fun bindRelation(order_id : String ){
        if (!checkNetWork()) return
        execute( indexService.bindRelation(order_id),
                object : BaseSubscriber<Any>(mView,false){
                    override fun onNext(t: Any) {
                        mView.onBindRelationResult(t)
                    }
                },lifecycleProvider
        )
    }

}
