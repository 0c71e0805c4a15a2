/*
 * Base for presenters: it holds the screen as mView, plus the LifecycleProvider and application
 * Context that Dagger injects, and answers whether a network is connected using that Context.
 */
package dorrelio.medical.base.presenter

import android.content.Context
import android.net.ConnectivityManager

import com.trello.rxlifecycle3.LifecycleProvider

import javax.inject.Inject

import dorrelio.medical.base.presenter.view.BaseView

/**
 * Presenter基类
 * lifecycleProvider 与 context 由注入设置（BasePresenter_MembersInjector），mView 由页面设置
 */
open class BasePresenter<T : BaseView> {

    lateinit var mView: T

    @Inject
    lateinit var lifecycleProvider: LifecycleProvider<*>

    @Inject
    lateinit var context: Context

    /**
     * 检查网络是否可用（只作回答：不可用时不发请求，也不回调页面）
     */
    fun checkNetWork(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // activeNetworkInfo is null when there is no default network, which reads as false here.
        return networkInfo != null && networkInfo.isConnected
    }
}
