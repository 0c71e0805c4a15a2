/*
 * Requests verification codes for registration or binding and checks an entered code, all via
 * IndexService for RegisterView. Each method checks the network and shows loading. It then runs
 * its request through execute with a BaseSubscriber that overrides only onNext.
 */
package dorrelio.medical.client.presenter

import javax.inject.Inject
import dorrelio.medical.base.ext.execute
import dorrelio.medical.base.presenter.BasePresenter
import dorrelio.medical.base.rx.BaseSubscriber
import dorrelio.medical.client.presenter.view.RegisterView
import dorrelio.medical.client.service.IndexService

/**
 * 对应View为RegisterView
 */
class RegisterPresenter @Inject constructor() : BasePresenter<RegisterView>() {

    @Inject
    lateinit var indexService: IndexService
    /**
     * 注册 获取手机验证码
     */
    fun getRegCode(mobile : String ){
        if (!checkNetWork()) return
        mView.showLoading()
        // getRegCode and getBindCode both report through onGetVerifyResult, so the view receives a
        // requested code the same way whichever flow asked for it.
        execute( indexService.getRegCode(mobile),
                object : BaseSubscriber<String>(mView,false){
                    override fun onNext(t: String) {
                        mView.onGetVerifyResult(t)
                    }
                },lifecycleProvider
        )
    }
    /**
     * 绑定 获取手机验证码
     */
    fun getBindCode(mobile : String ){
        if (!checkNetWork()) return
        mView.showLoading()
        execute( indexService.getBindCode(mobile),
                object : BaseSubscriber<String>(mView,false){
                    override fun onNext(t: String) {
                        mView.onGetVerifyResult(t)
                    }
                },lifecycleProvider
        )
    }
    /**
     * 验证验证码
     */
    fun verifyCode(mobile : String , code : String){
        if (!checkNetWork()) return
        mView.showLoading()
        // Checking a code replies through onVerifyResult, kept apart from the onGetVerifyResult
        // callback used when a code is requested.
        execute( indexService.verifyCode(mobile, code),
                object : BaseSubscriber<String>(mView,false){
                    override fun onNext(t: String) {
                        mView.onVerifyResult(t)
                    }
                },lifecycleProvider
        )
    }
}
