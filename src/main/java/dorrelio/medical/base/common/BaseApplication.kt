/*
 * Sets up the app-wide pieces in onCreate: the Dagger AppComponent first, then Hawk storage, the
 * utility library, the WeChat and QQ SDK handles, and activity tracking through AppManger. The
 * WeChat and QQ handles live in the companion so any code can reach them without a Context, but
 * they exist only once onCreate has run. Screens read appComponent to build their own components.
 */
package dorrelio.medical.base.common

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.blankj.utilcode.util.Utils
import com.orhanobut.hawk.Hawk
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.Tencent

import dorrelio.medical.base.injection.component.AppComponent
import dorrelio.medical.base.injection.component.DaggerAppComponent
import dorrelio.medical.base.injection.module.AppModule

/**
 * Application基类：注入、缓存、工具类、微信/QQ 的初始化，以及 Activity 的管理
 */
open class BaseApplication : Application() {

    /**
     * Built once in onCreate; every ActivityComponent depends on it.
     */
    lateinit var appComponent: AppComponent

    override fun onCreate() {
        super.onCreate()
        // Done first, because BaseMvpActivity reads appComponent while building its component, and
        // reading it before it is set throws.
        initAppInjection()
        //缓存
        Hawk.init(this).build()
        //工具类（没有清单合并，它的 provider 不会运行）
        Utils.init(this)
        //微信
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true)
        wxApi.registerApp("YOUR_WX_APP_ID")
        //QQ
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this)
        //Activity 管理
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            // Registered here, so each activity created afterwards is tracked by AppManger until
            // it is destroyed; the other callbacks are left empty.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                AppManger.instance.addActivity(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                AppManger.instance.removeActivity(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    private fun initAppInjection() {
        appComponent = DaggerAppComponent.builder().appModule(AppModule(this)).build()
    }

    companion object {
        lateinit var wxApi: IWXAPI
        lateinit var mTencent: Tencent
    }
}
