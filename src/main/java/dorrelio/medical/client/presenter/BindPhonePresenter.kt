/*
 * Drives the phone-binding step, requesting a bind code and then binding an OAuth account to a
 * phone number. Both methods check the network, show loading and run the IndexService call through
 * execute, then pass the result to BindPhoneView.
 */
package dorrelio.medical.client.presenter

import javax.inject.Inject

import dorrelio.medical.base.ext.execute
import dorrelio.medical.base.presenter.BasePresenter
import dorrelio.medical.base.rx.BaseSubscriber
import dorrelio.medical.client.data.protocol.LoginBean
import dorrelio.medical.client.presenter.view.BindPhoneView
import dorrelio.medical.client.service.IndexService

class BindPhonePresenter @Inject constructor(): BasePresenter<BindPhoneView>() {

    @Inject
    lateinit var indexService: IndexService

    fun getBindCode(mobile: String){
        if (checkNetWork()) {
            // Nothing in this presenter hides the loading indicator, so hiding it is left to
            // BaseSubscriber or the view.
            mView.showLoading()
            execute(indexService.getBindCode(mobile),object : BaseSubscriber<String>(mView){
                override fun onNext(t: String) {
                    mView.onGetVerifyResult(t)
                }
            },lifecycleProvider)
        }
    }
    /**
     * type, openid, mobile and code are all sent unchanged, and a successful bind returns a
     * LoginBean rather than a plain string.
     */
    fun bindOauthPhone(type:Int,openid:String,mobile: String,code: String){
        if (checkNetWork()) {
            mView.showLoading()
            execute(indexService.bindOauthPhone(type,openid,mobile,code),object : BaseSubscriber<LoginBean>(mView){
                override fun onNext(t: LoginBean) {
                    mView.onBindResult(t)
                }
            },lifecycleProvider)
        }
    }
}
