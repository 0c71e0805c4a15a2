/*
 * Fragment version of the MVP base: it builds an ActivityComponent from the host activity's
 * application, lets the subclass inject its presenter in onCreate, and implements BaseView with a
 * shared loading dialog and toasts.
 */
package dorrelio.medical.base.ui.fragment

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
 * MVP Fragment基类
 * 注入在 onCreate 中完成，早于 initView / initData
 */
abstract class BaseMvpFragment<P : BasePresenter<*>> : BaseFragment(), BaseView {

    @Inject
    lateinit var mPresenter: P

    lateinit var activityComponent: ActivityComponent

    private val mLoadingDialog: ProgressDialog by lazy {
        // Built on the first showLoading with mActivity, which onAttach has already set by then.
        ProgressDialog(mActivity).apply {
            setMessage("加载中...")
            setCancelable(true)
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mActivity is already set here, as onAttach runs before onCreate.
        initActivityInjection()
        injectComponent()
    }

    private fun initActivityInjection() {
        activityComponent = DaggerActivityComponent.builder()
                .appComponent((mActivity.application as BaseApplication).appComponent)
                .activityModule(ActivityModule(mActivity))
                .lifecycleProviderModule(LifecycleProviderModule(this))
                .build()
    }

    /**
     * 注入（各页面构建 DaggerTestComponent 并设置 mPresenter.mView）
     */
    abstract fun injectComponent()

    override fun showLoading() {
        mLoadingDialog.show()
    }

    override fun hideLoading() {
        mLoadingDialog.dismiss()
    }

    override fun onError(text: String) {
        Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show()
    }
}
