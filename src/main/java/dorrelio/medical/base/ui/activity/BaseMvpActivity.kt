/*
 * Extends BaseActivity with a Dagger-built ActivityComponent and an injected presenter, and
 * implements BaseView with a shared loading dialog and toast errors. Subclasses build their own
 * component from activityComponent inside injectComponent, which runs before super.onCreate so
 * mPresenter exists when initView runs.
 */
package dorrelio.medical.base.ui.activity

import android.app.ProgressDialog
import android.os.Bundle
import android.widget.Toast

import javax.inject.Inject

import dorrelio.medical.base.common.BaseApplication
import dorrelio.medical.base.injection.component.ActivityComponent
import dorrelio.medical.base.injection.component.DaggerActivityComponent
import dorrelio.medical.base.injection.module.ActivityModule
import dorrelio.medical.base.injection.module.LifecycleProviderModule
import dorrelio.medical.base.presenter.BasePresenter
import dorrelio.medical.base.presenter.view.BaseView

/**
 * MVP Activity基类
 * 顺序：activityComponent -> injectComponent() -> initView() -> initData()
 */
abstract class BaseMvpActivity<P : BasePresenter<*>> : BaseActivity(), BaseView {

    @Inject
    lateinit var mPresenter: P

    lateinit var activityComponent: ActivityComponent

    /**
     * Created on the first showLoading and reused after that; it can be dismissed by the back
     * button but not by touching outside.
     */
    private val mLoadingDialog: ProgressDialog by lazy {
        ProgressDialog(this).apply {
            setMessage("加载中...")
            setCancelable(true)
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both steps come before super.onCreate, since BaseActivity.onCreate calls initView, which
        // may use mPresenter; reading it before it is injected throws.
        initActivityInjection()
        injectComponent()
        super.onCreate(savedInstanceState)
        // initData runs last, after the views exist.
        initData()
    }

    private fun initActivityInjection() {
        activityComponent = DaggerActivityComponent.builder()
                .appComponent((application as BaseApplication).appComponent)
                .activityModule(ActivityModule(this))
                .lifecycleProviderModule(LifecycleProviderModule(this))
                .build()
    }

    /**
     * 注入（各页面构建 DaggerTestComponent 并设置 mPresenter.mView）
     */
    abstract fun injectComponent()

    /**
     * 初始化数据
     */
    abstract fun initData()

    override fun showLoading() {
        mLoadingDialog.show()
    }

    override fun hideLoading() {
        mLoadingDialog.dismiss()
    }

    override fun onError(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }
}
