package dorrelio.medical.client.presenter

import javax.inject.Inject

import dorrelio.medical.base.ext.execute
import dorrelio.medical.base.presenter.BasePresenter
import dorrelio.medical.base.rx.BaseSubscriber
import dorrelio.medical.client.data.protocol.BindKSBean
import dorrelio.medical.client.data.protocol.UserInfoInfoBean
import dorrelio.medical.client.presenter.view.BindView
import dorrelio.medical.client.service.IndexService

/**
 * Binds or chooses a department and refreshes the current user's info for BindView. Each method
 * returns at once without a network connection. Otherwise it runs its IndexService request through
 * execute, with a BaseSubscriber on the view and lifecycleProvider, and sends the parsed result to
 * its own view callback.
 */
class BindPresenter @Inject constructor(): BasePresenter<BindView>(){

    @Inject
    lateinit var indexService: IndexService

    //绑定科室
    fun bindKeShi(id:String){
        // Unlike the phone-binding and forgot-password presenters, these calls never call
        // showLoading, so any progress display is up to the view.
        if (checkNetWork()) {
            execute(indexService.bindKeShi(id),object : BaseSubscriber<BindKSBean>(mView){
                override fun onNext(t: BindKSBean) {
                    mView.onBindKSResult(t)
                }
            },lifecycleProvider)
        }
    }
    //选择科室
    fun choiceKeShi(id:String){
        // choiceKeShi returns only a string to onChoiceKSResult, while bindKeShi returns a
        // BindKSBean.
        if (checkNetWork()) {
            execute(indexService.choiceKeShi(id),object : BaseSubscriber<String>(mView){
                override fun onNext(t: String) {
                    mView.onChoiceKSResult(t)
                }
            },lifecycleProvider)
        }
    }

    //获取最新用户信息
    fun getUserInfo(){
        // getUserInfo takes no ID, so the service decides which user is current.
        if (checkNetWork()) {
            execute(indexService.getUserInfo(),object : BaseSubscriber<UserInfoInfoBean>(mView){
                override fun onNext(t: UserInfoInfoBean) {
                    mView.onGetUserInfoResult(t)
                }
            },lifecycleProvider)
        }
    }
}
