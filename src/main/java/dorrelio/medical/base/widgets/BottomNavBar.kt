/*
 * Builds the home screen's four-tab bottom bar inside init, so every constructor overload gives
 * the same configured bar.
 */
package dorrelio.medical.base.widgets

import android.content.Context
import android.util.AttributeSet

import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.ashokvarma.bottomnavigation.BottomNavigationItem

import dorrelio.medical.base.R

/**
 * 首页底部导航栏
 */
class BottomNavBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BottomNavigationBar(context, attrs, defStyleAttr) {

    /**
     * Each tab pairs an icon with a string resource, using colorAccent when active and
     * bottom_in_active otherwise; the order of the addItem calls fixes tab positions 0 to 3.
     */
    init {
        val tab1 = BottomNavigationItem(R.mipmap.icon_home, resources.getString(R.string.index)).setActiveColorResource(R.color.colorAccent).setInActiveColorResource(R.color.bottom_in_active)
        val tab2 = BottomNavigationItem(R.mipmap.icon_consult, resources.getString(R.string.call)).setActiveColorResource(R.color.colorAccent).setInActiveColorResource(R.color.bottom_in_active)
        val tab3 = BottomNavigationItem(R.mipmap.icon_shopping, resources.getString(R.string.service)).setActiveColorResource(R.color.colorAccent).setInActiveColorResource(R.color.bottom_in_active)
        val tab4 = BottomNavigationItem(R.mipmap.user_center, resources.getString(R.string.user_center)).setActiveColorResource(R.color.colorAccent).setInActiveColorResource(R.color.bottom_in_active)
        // Mode, style and items are set first and initialise() is called last, because the bar
        // builds its tab views only then; position 0, the home tab, starts selected.
        setMode(BottomNavigationBar.MODE_FIXED).setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC).setBarBackgroundColor(R.color.bottom_nav)
                .addItem(tab1).addItem(tab2).addItem(tab3).addItem(tab4).setFirstSelectedPosition(0).initialise()
    }

}
