/*
 * Sends a password change for a mobile number through the injected IndexService and passes the
 * server's string reply to SetPsdView, with the request's subscriber bound to lifecycleProvider.
 */
package dorrelio.medical.client.presenter

import javax.inject.Inject

import dorrelio.medical.base.ext.execute
import dorrelio.medical.base.presenter.BasePresenter
import dorrelio.medical.base.rx.BaseSubscriber
import dorrelio.medical.client.presenter.view.SetPsdView
import dorrelio.medical.client.service.IndexService

class SetPsdPresenter @Inject constructor() : BasePresenter<SetPsdView>() {

    @Inject
    lateinit var indexService: IndexService

    fun changePsd(
        mobile: String,
        password: String,
        md5: String
    ) {
        if (!checkNetWork()) return

        // Loading is shown only after the network check passes, so a call made while offline
        // leaves the view untouched and sends nothing.
        mView.showLoading()

        indexService.changePsd(mobile, password, md5)
            .execute(object :
                BaseSubscriber<String>(mView) {
                override fun onNext(t: String) {
                    mView.onChangePsdResult(t)
                }
            }, lifecycleProvider)
    }
}
