/*
 * Tests the shop tab, which is the third page of MainActivity, opened fresh in setUp for each
 * test. Checks its banner, the three list fragments held in its child fragment manager, and paging
 * through the services list. The lists act after delays, so later() moves the main looper's clock
 * forward instead of sleeping. The end of load-more is seen through SmartRefreshLayout's private
 * noMoreData flag, read by reflection.
 */
package dorrelio.medical.client.ui.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import dorrelio.medical.base.common.CommonData
import dorrelio.medical.client.Backend
import dorrelio.medical.client.data.protocol.GoodsBean
import dorrelio.medical.client.data.protocol.ServiceBean
import dorrelio.medical.client.openMain
import dorrelio.medical.client.signIn
import dorrelio.medical.client.ui.activity.DMWebActivity
import dorrelio.medical.client.ui.activity.MainActivity
import dorrelio.medical.client.waitUntil
import kotlinx.android.synthetic.main.activity_main.mainVp
import kotlinx.android.synthetic.main.fragment_item_list.view.*
import kotlinx.android.synthetic.main.fragment_shop.view.banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The shop tab's banner and its three paged lists (services, goods to pick up, goods by mail). */
@RunWith(RobolectricTestRunner::class)
class ShopFragmentTest {

    /**
     * Set in setUp before each test; the shop getter depends on it.
     */
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        Backend.start()
        signIn()
        main = openMain().get()
    }

    private val shop: Fragment get() = (main.mainVp.adapter as FragmentPagerAdapter).getItem(2)

    /** The lists load, refresh and load more after a delay (500 ms) and stay busy 2 s: let that time pass. */
    private fun later(ms: Long) = shadowOf(main.mainLooper).idleFor(Duration.ofMillis(ms))

    /**
     * Reads the library's private flag, which becomes true once a page comes back empty.
     */
    private fun noMoreData(r: SmartRefreshLayout) =
            SmartRefreshLayout::class.java.getDeclaredField("noMoreData").apply { isAccessible = true }.getBoolean(r)

    private fun list(f: Fragment) = f.requireView().rvHome
    private fun rows(f: Fragment) = (list(f).adapter as BaseQuickAdapter<*, *>).data

    private fun click(list: RecyclerView, position: Int): String {
        // RecyclerView creates view holders only after measure and layout, so a 480×800 layout is
        // forced first; a position outside that area would have no holder and the !! would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(DMWebActivity::class.java.name, next.component!!.className)
        return next.getStringExtra("web_key")!!
    }

    @Test
    fun bannerAndListsShownRowsAndBannersOpenTheirPages() {
        val banners = shop.requireView().banner.getChildAt(0) as ViewPager
        assertTrue(waitUntil { banners.adapter?.count == 2 })
        later(100)
        banners.getChildAt(1).performClick()
        assertEquals(CommonData.H5Data.DEPARTMENT_SERVICES + "&id=101&type=3", shadowOf(main).nextStartedActivity.getStringExtra("web_key"))

        // The destructuring depends on the child fragments being in the order services, pick-up,
        // mail.
        val (services, pickUp, mail) = shop.childFragmentManager.fragments
        // 600 ms is past the 500 ms load delay.
        later(600)
        assertTrue(waitUntil { listOf(services, pickUp, mail).all { rows(it).size == 10 } })
        assertEquals("产后上门护理（7天）", (rows(services)[0] as ServiceBean).name)
        assertEquals(201, (rows(pickUp)[0] as GoodsBean).id)
        assertEquals(101, (rows(mail)[0] as GoodsBean).id)
        // position 0 is the list's header; the first row opens its page
        assertEquals(CommonData.H5Data.DEPARTMENT_SERVICES + "&type=1&id=1", click(list(services), 1))
        // Position 0 is the header, so position 1 is row 0 (id 201) and position 2 is row 1, which
        // opens id 202.
        assertEquals(CommonData.H5Data.DEPARTMENT_SERVICES + "&type=2&id=202", click(list(pickUp), 2))
    }

    @Test
    fun pageOneReplacesLaterPagesAppendEmptyPageEndsLoadMore() {
        val services = shop.childFragmentManager.fragments[0]
        val refresh = services.requireView().refreshLayout as SmartRefreshLayout
        later(600)
        assertTrue(waitUntil { rows(services).size == 10 })
        // page 2 holds the department's last 2 services, appended
        assertTrue(refresh.autoLoadMore())
        later(600)
        assertTrue(waitUntil { rows(services).size == 12 })
        // Twelve distinct ids show that page 2 was appended and did not repeat page 1.
        assertEquals(12, rows(services).map { (it as ServiceBean).id }.distinct().size)
        // page 3 is empty: the rows stay and load-more turns off
        later(2000)
        assertTrue(refresh.autoLoadMore())
        later(600)
        assertTrue(waitUntil { noMoreData(refresh) })
        later(2000)
        // Now it is refused because there is no more data, and the 12 rows stay.
        assertFalse(refresh.autoLoadMore())
        assertEquals(12, rows(services).size)
        // pulling down loads page 1 again in place of all rows, and load-more is back
        refresh.autoRefresh()
        later(600)
        // A refresh replaces all rows with page 1's 10 and clears noMoreData, so load-more works
        // again.
        assertTrue(waitUntil { rows(services).size == 10 && !noMoreData(refresh) })
        later(2000)
        assertTrue(refresh.autoLoadMore())
    }
}
