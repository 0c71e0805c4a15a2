/*
 * Opens the fourth tab of MainActivity and checks its profile, including counts compared against a
 * direct getUserInfo call instead of fixed numbers. It then checks a pull-down refresh that must
 * refill a cleared name, rows that open their pages, the share sheet, and the entry that a long
 * press reveals. Started activities are read one at a time through the opened helper.
 */
package dorrelio.medical.client.ui.fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import dorrelio.medical.base.common.CommonData.H5Data
import dorrelio.medical.client.Backend
import dorrelio.medical.client.R
import dorrelio.medical.client.data.repository.IndexRepository
import dorrelio.medical.client.openMain
import dorrelio.medical.client.signIn
import dorrelio.medical.client.ui.activity.DMWebActivity
import dorrelio.medical.client.ui.activity.mine.BindActivity
import dorrelio.medical.client.ui.activity.mine.DeviceTestActivity
import dorrelio.medical.client.ui.activity.mine.SettingActivity
import dorrelio.medical.client.waitUntil
import kotlinx.android.synthetic.main.activity_main.mainVp
import kotlinx.android.synthetic.main.fragment_mine.view.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The mine tab's profile and badges, its refresh, its rows and their pages, the share sheet, the hidden entry. */
@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {

    @Before
    fun setUp() {
        Backend.start()
        signIn()
    }

    @Test
    fun profileBadgesRefreshRowsShareAndHiddenDeviceTest() {
        val main = openMain().get()
        val v = (main.mainVp.adapter as FragmentPagerAdapter).getItem(3).requireView()
        // Clicks the view and takes the activity it recorded as started; if nothing was started,
        // the caller's component!! throws.
        fun opened(row: View) = row.performClick().let { shadowOf(main).nextStartedActivity }

        assertTrue(waitUntil { v.tvName.text == "王女士" })
        assertEquals("云川市第一人民医院-产科", v.tvChangeKS.text)
        assertEquals(View.VISIBLE, v.notice_red.visibility)
        // The counts come from the same account's profile request, so the test does not depend on
        // how many orders other tests have left.
        val server = IndexRepository().getUserInfo().blockingFirst().data
        assertEquals(listOf(server.service_count, server.zq_count, server.yj_count, server.dc_count).map { it.toString() },
                listOf(v.tvServiceCount, v.tvZQCount, v.tvMailCount, v.tv_red_dc).map { it.text.toString() })
        assertEquals(View.VISIBLE, v.tvServiceCount.visibility)

        // pulling down fetches the profile again
        v.tvName.text = ""
        // The name was cleared above, so only a new fetch can bring it back; the 600 ms of looper
        // time lets the refresh start.
        v.refreshLayout.autoRefresh()
        shadowOf(main.mainLooper).idleFor(Duration.ofMillis(600))
        assertTrue(waitUntil { v.tvName.text == "王女士" })

        // a row opens its H5 page with its title
        val orders = opened(v.llZQOrder)
        assertEquals(listOf(DMWebActivity::class.java.name, "自取订单", H5Data.PURCHASE_ORDERS),
                listOf(orders.component!!.className, orders.getStringExtra("web_title"), orders.getStringExtra("web_key")))
        // Settings is opened as its own activity, not as an H5 page.
        assertEquals(SettingActivity::class.java.name, opened(v.ivSetting).component!!.className)
        val change = opened(v.tvChangeKS)
        assertEquals(BindActivity::class.java.name, change.component!!.className)
        // Switching department opens BindActivity, which still carries an H5 key.
        assertEquals(H5Data.DEPARTMENT_SWITCHING, change.getStringExtra("web_key"))

        // share: the sheet opens with the hospital's share data; a platform closes it and shares (the stand-in says it can't)
        v.llShare.performClick()
        assertTrue(waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<View>(R.id.ivWX).performClick()
        // A second of looper time lets the sheet close and the share result come back.
        shadowOf(main.mainLooper).idleFor(Duration.ofSeconds(1))
        assertFalse(sheet.isShowing)
        // This toast's text is read from the message view inside it.
        assertEquals("分享服务不可用，无法分享到WEIXIN", ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text)

        // a long press on "常用工具" reveals the device test entry
        assertEquals(View.GONE, v.llDeviceTest.visibility)
        // Only a long press on the tools label reveals the entry; a plain click is not tried.
        v.tvUtilTag.performLongClick()
        assertEquals(View.VISIBLE, v.llDeviceTest.visibility)
        assertEquals("隐藏测试模块已激活", ShadowToast.getTextOfLatestToast())
        assertEquals(DeviceTestActivity::class.java.name, opened(v.llDeviceTest).component!!.className)
    }
}
