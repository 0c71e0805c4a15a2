/*
 * Base screen that, in onCreate, sets the content view from getLayoutId, styles the status bar,
 * then calls initView. Clicks on views registered with this activity go to widgetClick.
 */
package dorrelio.medical.base.ui.activity

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.gyf.immersionbar.ImmersionBar
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

import dorrelio.medical.base.R

/**
 * Activity基类；本身是 rxlifecycle 的 LifecycleProvider
 */
abstract class BaseActivity : RxAppCompatActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, which finds views in it.
        setContentView(getLayoutId())
        initImmersionBar()
        initView()
    }

    abstract fun getLayoutId(): Int

    /**
     * 初始化控件
     */
    abstract fun initView()

    /**
     * View点击事件（onClick(this) 的目标）
     */
    abstract fun widgetClick(v: View)

    override fun onClick(v: View) {
        widgetClick(v)
    }

    /**
     * 状态栏
     */
    open fun initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.colorPrimary).fitsSystemWindows(true).init()
    }

    /**
     * 标题栏：标题 + 返回
     */
    fun initToolbar(toolbar: Toolbar, title: String?) {
        toolbar.title = title
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The navigation button finishes this activity directly instead of going through
        // onOptionsItemSelected.
        toolbar.setNavigationOnClickListener { finish() }
    }
}
