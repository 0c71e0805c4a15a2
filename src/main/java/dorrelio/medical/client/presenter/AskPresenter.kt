/*
 * Loads the doctor and nurse list and the user info behind IM account IDs for AskView. Each method
 * returns at once without a network connection. Otherwise it passes the IndexService request and a
 * BaseSubscriber tied to the view to execute, along with lifecycleProvider, and hands the
 * resulting list to AskView.
 */
package dorrelio.medical.client.presenter

import javax.inject.Inject

import dorrelio.medical.base.ext.execute
import dorrelio.medical.base.presenter.BasePresenter
import dorrelio.medical.base.rx.BaseSubscriber
import dorrelio.medical.client.data.protocol.DoctorBean
import dorrelio.medical.client.data.protocol.UserInfoInfoBean
import dorrelio.medical.client.presenter.view.AskView
import dorrelio.medical.client.service.IndexService

class AskPresenter @Inject constructor(): BasePresenter<AskView>(){

    @Inject
    lateinit var indexService: IndexService

    //获取医生和护士
    fun getDoctors(){
        // Without a network connection there is no request and no callback, so the view keeps
        // whatever it showed before.
        if (checkNetWork()) {
            execute(indexService.getDoctors(),object : BaseSubscriber<List<DoctorBean>>(mView){
                override fun onNext(t: List<DoctorBean>) {
                    mView.onGetDoctorsResult(t)
                }
            },lifecycleProvider)
        }
    }
    //获取提供环信账号对应关系
    fun getImUser(uids:String,type:String){
        // uids and type are sent unchanged, and the view gets the whole returned list in one call.
        if (checkNetWork()) {
            execute(indexService.imUser(uids,type),object : BaseSubscriber<List<UserInfoInfoBean>>(mView){
                override fun onNext(t: List<UserInfoInfoBean>) {
                    mView.onGetIMUserInfoResult(t)
                }
            },lifecycleProvider)
        }
    }
}
