/*
 * Sets a password either by registering a mobile number or by binding a mobile number and password
 * to an account identified by type and openid. Both go through IndexService, and both report the
 * String reply through onGetRegisterResult. Each method checks the network first, and neither
 * calls showLoading.
 */
package dorrelio.medical.client.presenter

import javax.inject.Inject
import dorrelio.medical.base.ext.execute
import dorrelio.medical.base.presenter.BasePresenter
import dorrelio.medical.base.rx.BaseSubscriber
import dorrelio.medical.client.presenter.view.RegSetPsdView
import dorrelio.medical.client.service.IndexService

/**
 * 设置密码
 * 对应view RegSetPsdView
 */
class RegSetPsdPresenter  @Inject constructor() : BasePresenter<RegSetPsdView>() {
    @Inject
    lateinit var indexService: IndexService
    /**
     * 注册
     */
    fun register(mobile : String, password: String , md5 : String){
        if (!checkNetWork()) return

        execute( indexService.register(mobile,password,md5),
                object : BaseSubscriber<String>(mView,false){
                    override fun onNext(t: String) {
                        mView.onGetRegisterResult(t)
                    }
                },lifecycleProvider
        )
    }

    /**
     * 绑定账号手机号码与密码
     */
    fun bindPhoneAndPsd(type : Int , openid : String ,mobile : String, password: String , md5 : String){
        if (!checkNetWork()) return

        // Sends type and openid ahead of the same mobile, password and md5 that register uses.
        // Because both methods report through onGetRegisterResult, the view cannot tell from the
        // callback which request replied.
        execute( indexService.bindPhoneAndPsd(type,openid,mobile,password,md5),
                object : BaseSubscriber<String>(mView,false){
                    override fun onNext(t: String) {
                        mView.onGetRegisterResult(t)
                    }
                },lifecycleProvider
        )
    }
}
