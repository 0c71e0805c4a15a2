package dorrelio.medical.client.ui.activity

import android.view.ViewGroup
import androidx.fragment.app.FragmentPagerAdapter
import com.hwangjr.rxbus.annotation.Subscribe
import dorrelio.medical.base.rx.DMBus
import dorrelio.medical.base.utils.HawkUtils
import dorrelio.medical.client.Backend
import dorrelio.medical.client.assertOffBus
import dorrelio.medical.client.event.LogoutEvent
import dorrelio.medical.client.event.RefreshEvent
import dorrelio.medical.client.event.TabSelectEvent
import dorrelio.medical.client.nextActivity
import dorrelio.medical.client.openMain
import dorrelio.medical.client.signIn
import dorrelio.medical.client.ui.activity.account.LoginActivity
import dorrelio.medical.client.ui.fragment.AskFragment
import dorrelio.medical.client.ui.fragment.HomeFragment
import dorrelio.medical.client.ui.fragment.MineFragment
import dorrelio.medical.client.ui.fragment.ShopFragment
import dorrelio.medical.client.waitUntil
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.fragment_home.view.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.ashokvarma.bottomnavigation.R as NavR

/** The four tabs, the bottom bar and the pager in step, the bus events MainActivity posts and obeys. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Records the index of every RefreshEvent in the order it was posted.
     */
    class Refreshes {
        val indexes = mutableListOf<Int>()
        @Subscribe
        fun on(event: RefreshEvent) {
            indexes += event.index
        }
    }

    private val refreshes = Refreshes()

    @Before
    fun setUp() {
        Backend.start()
        signIn()
        // Registered before MainActivity opens, so no refresh is missed. DMBus.mBus is shared by
        // the whole process, so tearDown must unregister it.
        DMBus.mBus.register(refreshes)
    }

    @After
    fun tearDown() {
        DMBus.mBus.unregister(refreshes)
    }

    @Test
    fun tabsAndPagerFollowEachOtherEventsSwitchTabsLogoutLeavesForLogin() {
        val controller = openMain()
        val main = controller.get()
        val pager = main.mainVp.adapter as FragmentPagerAdapter
        assertEquals(listOf(HomeFragment::class.java, AskFragment::class.java, ShopFragment::class.java, MineFragment::class.java),
                (0 until pager.count).map { pager.getItem(it).javaClass })
        // Home's view is taken now; the later clicks go through it.
        val home = pager.getItem(0).requireView()
        assertEquals(0, main.mainVp.currentItem)

        // tapping a tab turns the pager; the "mine" tab (3) asks for a refresh
        main.mBottomNavBar.findViewById<ViewGroup>(NavR.id.bottom_navigation_bar_item_container).getChildAt(3).performClick()
        assertEquals(3, main.mainVp.currentItem)
        // swiping moves the bar; the consult page (1) asks for a refresh, the shop page (2) does not
        main.mainVp.currentItem = 1
        assertEquals(1, main.mBottomNavBar.currentSelectedPosition)
        main.mainVp.currentItem = 2
        assertEquals(2, main.mBottomNavBar.currentSelectedPosition)
        // Refresh events arrive asynchronously, so the test waits for both before comparing.
        waitUntil { refreshes.indexes.size >= 2 }
        // Only 3 and 1 are recorded, in that order; page 2 posts nothing.
        assertEquals(listOf(3, 1), refreshes.indexes)

        // a page asks for another tab (home's "在线咨询" posts TabSelectEvent(1))
        DMBus.mBus.post(TabSelectEvent(0))
        assertTrue(waitUntil { main.mainVp.currentItem == 0 })
        home.tvAsk.performClick()
        assertTrue(waitUntil { main.mainVp.currentItem == 1 })
        assertEquals(1, main.mBottomNavBar.currentSelectedPosition)

        // logout: every open screen (here also a page opened from home) closes, the cached user goes, the login screen opens
        home.llKS.performClick()
        // A second screen, opened from home, which the logout must close as well.
        val web = nextActivity(main)!!
        DMBus.mBus.post(LogoutEvent())
        waitUntil { main.isFinishing }
        assertTrue(main.isFinishing && web.isFinishing)
        assertNull(HawkUtils.getObj<Any>("userInfo"))
        // Reads every recorded start until none is left, because the login screen need not be the
        // first one started.
        val started = generateSequence { shadowOf(main).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), LoginActivity::class.java.name in started)

        // once destroyed, the screen, its tabs and the shop's lists are off the bus
        val pages = (0 until pager.count).map { pager.getItem(it) } + pager.getItem(2).childFragmentManager.fragments
        // Only destroy takes the screen and its pages off the bus.
        controller.pause().stop().destroy()
        assertOffBus(pages + main)
    }
}
