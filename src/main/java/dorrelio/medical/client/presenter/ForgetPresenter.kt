package dorrelio.medical.client.presenter

import javax.inject.Inject

import dorrelio.medical.base.ext.execute
import dorrelio.medical.base.presenter.BasePresenter
import dorrelio.medical.base.rx.BaseSubscriber
import dorrelio.medical.client.presenter.view.ForgetView
import dorrelio.medical.client.service.IndexService

/**
 * Handles the two network steps of the forgot-password flow: sending a code to a mobile number and
 * checking that code. Each step checks the network, shows loading, runs the IndexService request
 * through execute and passes the server's string back to ForgetView.
 */
class ForgetPresenter @Inject constructor(): BasePresenter<ForgetView>() {

    @Inject
    lateinit var indexService: IndexService

    /**
     * Sends the code through the login-code endpoint, not a separate reset endpoint.
     */
    fun getLoginCode(mobile: String){
        if (checkNetWork()) {
            mView.showLoading()
            execute(indexService.getLoginCode(mobile),object : BaseSubscriber<String>(mView){
                override fun onNext(t: String) {
                    mView.onGetCodeResult(t)
                }
            },lifecycleProvider)
        }
    }
    //验证验证码是否正确
    fun verifyCode(mobile: String,code: String){
        // The mobile is sent again with the code, so the caller must keep the number it used in
        // getLoginCode.
        if (checkNetWork()) {
            mView.showLoading()
            execute(indexService.verifyCode(mobile,code),object : BaseSubscriber<String>(mView){
                override fun onNext(t: String) {
                    mView.onVerifyResult(t)
                }
            },lifecycleProvider)
        }
    }
}
