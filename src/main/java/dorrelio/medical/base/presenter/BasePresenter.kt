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
     * 检查网络是否可用，不可用时提示用户
     */
    fun checkNetWork(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnected) {
            return true
        }
        mView.onError("网络不可用")
        return false
    }
}
