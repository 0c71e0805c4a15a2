/*
 * Hosts the main screen, a ViewPager filled by HomeViewPagerAdapter with a bottom navigation bar
 * kept in step with it. Swiping a page selects the matching tab, and tapping a tab moves the
 * pager. The activity joins DMBus in initView and leaves it in onDestroy. While it is registered,
 * it answers LogoutEvent by clearing the session and TabSelectEvent by selecting a tab.
 */
package dorrelio.medical.client.ui.activity

import android.Manifest
import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import android.view.View

import androidx.core.app.ActivityCompat

import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.hwangjr.rxbus.annotation.Subscribe

import kotlinx.android.synthetic.main.activity_main.*

import dorrelio.medical.base.common.AppManger
import dorrelio.medical.base.rx.DMBus
import dorrelio.medical.base.ui.activity.BaseActivity
import dorrelio.medical.base.utils.UserHawkUtils
import dorrelio.medical.client.R
import dorrelio.medical.client.event.LogoutEvent
import dorrelio.medical.client.event.RefreshEvent
import dorrelio.medical.client.event.TabSelectEvent
import dorrelio.medical.client.factory.FragmentFactory
import dorrelio.medical.client.ui.activity.account.LoginActivity
import dorrelio.medical.client.ui.adapter.HomeViewPagerAdapter
import dorrelio.medical.client.util.CommonUtil

import org.jetbrains.anko.startActivity

class MainActivity : BaseActivity() {


    /**
     * 初始化控件
     */
    override fun initView() {
        // Registering first lets the @Subscribe methods below receive bus events until onDestroy
        // unregisters this activity.
        DMBus.mBus.register(this)
        val mViewPagerAdapter = HomeViewPagerAdapter(this)
        mainVp.adapter = mViewPagerAdapter

        //Keep all Fragments in memory
        mainVp.offscreenPageLimit = mViewPagerAdapter.count

        mainVp.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Only pages 1 and 3 post a RefreshEvent carrying their position, so those pages can
            // reload whenever they come into view; selectTab then moves the bar to the swiped
            // page.
            override fun onPageSelected(position: Int) {
                if (position == 3 || position == 1) {
                    DMBus.mBus.post(RefreshEvent(position))
                }
                mBottomNavBar.selectTab(position)
            }
        })
        changeFragment(0)
        mBottomNavBar.setTabSelectedListener(object : BottomNavigationBar.OnTabSelectedListener {
            override fun onTabReselected(position: Int) {
            }

            override fun onTabUnselected(position: Int) {
            }

            // Tab taps go through changeFragment, which only sets the pager's current item.
            override fun onTabSelected(position: Int) {
                changeFragment(position)
            }
        })
        checkPermission()
        CommonUtil.isShowPrivacyView(this)
    }


    /**
     * Asks for every listed permission in one batch with request code 123. Below API 23 nothing is
     * requested, and the result callback only passes the result to the superclass.
     */
    private fun checkPermission() {
        //6.0才用动态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissions = arrayOf<String>(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_LOGS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.SET_DEBUG_APP,
                Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.WRITE_APN_SETTINGS
            )
            //申请权限
            ActivityCompat.requestPermissions(this,
                permissions, 123)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun changeFragment(position: Int) {
        mainVp.currentItem = position
    }


    /**
     * Teardown runs in this order: every tracked activity is finished, cached fragments are
     * cleared and stored user info is deleted. Only then is LoginActivity started.
     */
    @Subscribe
    fun logout(logoutEvent: LogoutEvent) {
        AppManger.instance.finishAllActivity()
        FragmentFactory.clear()
        UserHawkUtils.deleteUserInfo()
        startActivity<LoginActivity>()
    }

    /**
     * Other screens switch tabs by posting TabSelectEvent, and selecting the tab fires
     * onTabSelected, which moves the pager.
     */
    @Subscribe
    fun tabSelect(tabSelectEvent: TabSelectEvent) {
        mBottomNavBar.selectTab(tabSelectEvent.index)
    }

    override fun onDestroy() {
        super.onDestroy()
        DMBus.mBus.unregister(this)
    }

    override fun widgetClick(v: View) {
    }

    /**
     * Back starts an ACTION_MAIN intent with CATEGORY_HOME so the launcher comes to the front. The
     * method returns false for every key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //按返回键时 回到桌面
            val home = Intent().apply {
                action = Intent.ACTION_MAIN
                addCategory(Intent.CATEGORY_HOME)
            }
            startActivity(home)
        }
        return false
    }

    override fun getLayoutId(): Int = R.layout.activity_main


}
