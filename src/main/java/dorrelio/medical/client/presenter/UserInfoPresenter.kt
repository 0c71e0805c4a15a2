/*
 * Edits the user profile and uploads an image through IndexService, reporting each outcome to
 * UserInfoView. Both methods check the network, show the loading indicator, then send a multipart
 * request whose subscriber is bound to lifecycleProvider.
 */
package dorrelio.medical.client.presenter

import javax.inject.Inject

import dorrelio.medical.base.ext.execute
import dorrelio.medical.base.presenter.BasePresenter
import dorrelio.medical.base.rx.BaseSubscriber
import dorrelio.medical.client.data.protocol.UploadBean
import dorrelio.medical.client.presenter.view.UserInfoView
import dorrelio.medical.client.service.IndexService

import okhttp3.MultipartBody
import okhttp3.RequestBody

class UserInfoPresenter @Inject constructor() : BasePresenter<UserInfoView>() {

    @Inject
    lateinit var indexService: IndexService


    fun userEdit(
        map: Map<String, @JvmSuppressWildcards RequestBody>
    ) {
        if (!checkNetWork()) return

        mView.showLoading()

        indexService.userEdit(map)
            .execute(object :
                BaseSubscriber<String>(mView) {
                override fun onNext(t: String) {
                    mView.onEditUserResult(t)
                }
            }, lifecycleProvider)
    }

    /**
     * Takes a single prebuilt multipart part, and the server's reply reaches onUploadResult as an
     * UploadBean.
     */
    fun uploadImage(file: MultipartBody.Part) {
        if (!checkNetWork()) return

        mView.showLoading()

        indexService.uploadImage(file)
            .execute(object :BaseSubscriber<UploadBean>(mView){
                override fun onNext(t: UploadBean) {
                    mView.onUploadResult(t)
                }
            },lifecycleProvider)
    }

}
