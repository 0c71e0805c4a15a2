/*
 * Base fragment that inflates getLayoutId, then in onViewCreated styles the status bar and calls
 * initView and initData. Clicks on views registered with this fragment go to widgetClick. It keeps
 * the host activity from onAttach and the toolbar passed to initToolbar so later calls can use
 * them.
 */
package dorrelio.medical.base.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity

import com.trello.rxlifecycle3.components.support.RxFragment

/**
 * Fragment基类；本身是 rxlifecycle 的 LifecycleProvider
 * 顺序：onViewCreated -> initImmersionBar() -> initView(v) -> initData()
 */
abstract class BaseFragment : RxFragment(), View.OnClickListener {

    lateinit var mActivity: FragmentActivity

    private var mToolbar: Toolbar? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stored at attach, so mActivity is set for every later callback; reading it before
        // onAttach throws.
        mActivity = requireActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initImmersionBar()
        initView(view)
        initData()
    }

    abstract fun getLayoutId(): Int

    /**
     * 初始化控件
     */
    abstract fun initView(v: View)

    /**
     * 初始化数据
     */
    abstract fun initData()

    /**
     * View点击事件（onClick(this) 的目标）
     */
    abstract fun widgetClick(v: View)

    override fun onClick(v: View) {
        widgetClick(v)
    }

    /**
     * 状态栏，默认沿用宿主 Activity 的设置
     */
    open fun initImmersionBar() {
    }

    /**
     * 标题栏：标题，back 为 true 时显示返回并关闭宿主 Activity
     */
    fun initToolbar(toolbar: Toolbar, title: String?, back: Boolean) {
        mToolbar = toolbar
        toolbar.title = title
        if (back) {
            toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            toolbar.setNavigationOnClickListener { mActivity.finish() }
        }
    }

    /**
     * 修改 initToolbar 设置过的标题
     */
    fun setToolBar(title: String?) {
        // Does nothing if initToolbar has not been called, since mToolbar is still null then.
        mToolbar?.title = title
    }
}
