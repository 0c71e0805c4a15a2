/*
 * A FrameLayout that wraps one material TabLayout, filled in code through addTab. Selecting a tab
 * moves the ViewPager. The reverse sync and the tab texts are left to the caller, so titles stay
 * as added, even after the pager's adapter changes.
 */
package dorrelio.medical.base.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

/**
 * 标签栏：内含一个 material TabLayout
 * 标签由 addTab 添加；setupWithViewPager 只让点击标签切换页面（页面 -> 标签由调用方自己监听），
 * 所以 addTab 的文字不会被适配器的标题替换
 */
class DMTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        FrameLayout(context, attrs) {

    val tabLayout: TabLayout = TabLayout(context)

    init {
        addView(tabLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun addTab(text: String) {
        tabLayout.addTab(tabLayout.newTab().setText(text))
    }

    fun setupWithViewPager(viewPager: ViewPager) {
        // Only tab to page. HomeFragment adds the page-to-tab direction with a
        // TabLayoutOnPageChangeListener on the pager.
        tabLayout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(viewPager))
    }
}
