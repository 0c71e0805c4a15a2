/*
 * Changes a password through IndexService.changePsd and reports the server's String reply to
 * SetPsdView via onChangePsdResult, after a checkNetWork guard and showLoading.
 */
package dorrelio.medical.client.presenter

import javax.inject.Inject
import dorrelio.medical.base.ext.execute
import dorrelio.medical.base.presenter.BasePresenter
import dorrelio.medical.base.rx.BaseSubscriber
import dorrelio.medical.client.presenter.view.SetPsdView
import dorrelio.medical.client.service.IndexService

/**
 * 修改密码
 * 对应view SetPsdView
 */
class MinePresenter  @Inject constructor() : BasePresenter<SetPsdView>() {

    @Inject
    lateinit var indexService: IndexService
    /**
     * 修改密码
     */
    fun changePsd(mobile : String, password: String , md5 : String){
        if (!checkNetWork()) return

        mView.showLoading()
        // mobile, password and md5 are forwarded to the service in that order, with no checking or
        // transformation here.
        execute( indexService.changePsd(mobile,password,md5),
                object : BaseSubscriber<String>(mView,false){
                    override fun onNext(t: String) {
                        mView.onChangePsdResult(t)
                    }
                },lifecycleProvider
        )
    }
}
