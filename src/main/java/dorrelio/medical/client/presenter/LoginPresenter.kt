/*
 * Drives the login screen through IndexService: password login, code login, requesting a login
 * code, third-party login and fetching the user's info, with each result sent to LoginView. Every
 * method returns early when checkNetWork yields false. Otherwise it calls mView.showLoading, then
 * starts its request through execute with lifecycleProvider. Only onNext is overridden in each
 * subscriber, so errors and completion are handled by BaseSubscriber.
 */
package dorrelio.medical.client.presenter

import javax.inject.Inject
import dorrelio.medical.base.ext.execute
import dorrelio.medical.base.presenter.BasePresenter
import dorrelio.medical.base.rx.BaseSubscriber
import dorrelio.medical.client.data.protocol.LoginBean
import dorrelio.medical.client.data.protocol.UserInfoInfoBean
import dorrelio.medical.client.presenter.view.LoginView
import dorrelio.medical.client.service.IndexService

/**
 * 对应View为LoginView
 */
class LoginPresenter @Inject constructor() : BasePresenter<LoginView>() {

    /**
     * Injected after construction; lateinit, so calling a method before injection fails.
     */
    @Inject
    lateinit var indexService: IndexService
    /**
     * 登录 ---普通登录
     */
    fun psdLogin(mobile : String ,password: String){
        if (!checkNetWork()) return
        // Loading is shown only after the network check passes, so these methods show no loading
        // when no request is started.
        mView.showLoading()
        execute( indexService.psdLogin(mobile,password),
                object : BaseSubscriber<LoginBean>(mView,false){
                    override fun onNext(t: LoginBean) {
                        mView.onLoginResult(t)
                    }
                },lifecycleProvider
        )
    }

    /**
     * 登录 验证码登录
     */
    fun codeLogin(mobile : String ,code: String){
        if (!checkNetWork()) return
        mView.showLoading()
        execute( indexService.codeLogin(mobile,code),
                object : BaseSubscriber<LoginBean>(mView,false){
                    override fun onNext(t: LoginBean) {
                        mView.onLoginResult(t)
                    }
                },lifecycleProvider
        )
    }
    /**
     * 登录 获取验证码
     */
    fun getLoginCode(mobile : String ){
        if (!checkNetWork()) return
        mView.showLoading()
        execute( indexService.getLoginCode(mobile),
                object : BaseSubscriber<String>(mView,false){
                    override fun onNext(t: String) {
                        mView.onGetCodeResult(t)
                    }
                },lifecycleProvider
        )
    }

    /**
     * 三方集合登录
     */
    fun oauthLogin(type : Int  , openid : String ){
        // type picks the third-party provider and openid is that provider's user id; both are
        // sent as given.
        if (!checkNetWork()) return
        mView.showLoading()
        execute( indexService.oauthLogin(type,openid),
                object : BaseSubscriber<LoginBean>(mView,false){
                    override fun onNext(t: LoginBean) {
                        // This is the same LoginBean type as the other logins, but it is routed to
                        // onAuthLoginResult rather than onLoginResult, so the view can handle
                        // third-party sign-in separately.
                        mView.onAuthLoginResult(t)
                    }
                },lifecycleProvider
        )
    }
    /**
     * 获取用户信息
     */
    fun getUserInfo(){
        if (!checkNetWork()) return
        mView.showLoading()
        // Takes no arguments; which user is fetched is left to IndexService.
        execute( indexService.getUserInfo(),
                object : BaseSubscriber<UserInfoInfoBean>(mView,false){
                    override fun onNext(t: UserInfoInfoBean) {
                        mView.onGetUserInfoResult(t)
                    }
                },lifecycleProvider
        )
    }
}
