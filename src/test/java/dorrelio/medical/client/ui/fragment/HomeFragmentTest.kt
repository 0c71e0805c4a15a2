/*
 * Opens MainActivity under Robolectric for two accounts and checks the first two tabs, which it
 * reaches through the view pager's adapter. The signed-in account gets its department's index, one
 * article page per class, an order linked by a scanned code, the search screen and a banner's H5
 * page. A newly registered account sees bind prompts on the home and consult tabs until a scanned
 * department code binds it; both tabs then switch to their bound layouts and home loads the index.
 * Each scan is answered by taking the capture activity that MainActivity started for a result and
 * returning a code to it.
 */
package dorrelio.medical.client.ui.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.EncryptUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.zxing.client.android.Intents
import dorrelio.medical.base.common.CommonData
import dorrelio.medical.base.ui.activity.CustomCaptureActivity
import dorrelio.medical.base.utils.UserHawkUtils
import dorrelio.medical.client.Backend
import dorrelio.medical.client.data.repository.IndexRepository
import dorrelio.medical.client.openMain
import dorrelio.medical.client.signIn
import dorrelio.medical.client.ui.activity.DMWebActivity
import dorrelio.medical.client.ui.activity.MainActivity
import dorrelio.medical.client.ui.activity.home.SearchActivity
import dorrelio.medical.client.waitUntil
import kotlinx.android.synthetic.main.activity_main.mainVp
import kotlinx.android.synthetic.main.fragment_ask.view.ilBind
import kotlinx.android.synthetic.main.fragment_ask.view.llAsk
import kotlinx.android.synthetic.main.fragment_home.view.*
import kotlinx.android.synthetic.main.fragment_item_list.view.rvHome
import kotlinx.android.synthetic.main.fragment_no_bind.view.btnScan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.time.Duration

/** The home tab of a bound user (index, banners, article pages, search, scans) and of an unbound one. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    @Before
    fun setUp() {
        Backend.start()
    }

    /**
     * Callers use requireView on the result, so getItem must return the fragment already attached
     * to the pager; a fresh, unattached one would have no view and requireView would throw.
     */
    private fun tab(main: MainActivity, i: Int) = (main.mainVp.adapter as FragmentPagerAdapter).getItem(i)

    /** Answers the scanner MainActivity was asked to open with the code read. */
    private fun scan(main: MainActivity, code: String) {
        // Takes the oldest recorded request for a result, so each scan call must come right after
        // the click that opened the scanner.
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(CustomCaptureActivity::class.java.name, request.intent.component!!.className)
        // Returns RESULT_OK with the code in ZXing's result extra, as if the scanner had read it.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, code))
    }

    @Test
    fun boundUserSeesIndexBannersArticlePagesSearchesAndLinksAnOrder() {
        signIn()
        val main = openMain().get()
        val home = tab(main, 0).requireView()
        // The department name is the signal that the index has loaded; the other index fields are
        // checked only after it.
        assertTrue(waitUntil { home.tvKSName.text == "产科" })
        assertEquals("云川市第一人民医院", home.tvHospitalName.text)
        // A bound account keeps the container hidden; the unbound test below expects it shown.
        assertEquals(View.GONE, home.container.visibility)
        // one article page per class, titled by the class; the first class's page shows its first 10 articles
        assertEquals(listOf("产后护理", "新生儿护理", "孕期知识"), (0..2).map { home.tabLayout.tabLayout.getTabAt(it)?.text })
        // The article page is found by its "ID" argument, not by its position among the child
        // fragments.
        val articles = tab(main, 0).childFragmentManager.fragments.filterIsInstance<HomeListFragment>()
                .first { it.arguments!!.getInt("ID") == 1 }.requireView().rvHome.adapter as BaseQuickAdapter<*, *>
        // Rows arrive asynchronously; the first class's page must reach exactly 10.
        assertTrue(waitUntil { articles.data.size == 10 })

        // a scanned order code links the order to this account
        home.tvScan.performClick()
        scan(main, "order:1001")
        // The success toast is the only sign of the link that this test checks.
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "关联成功" })

        home.tvSearch.performClick()
        // Search uses a plain start, so it is read with nextStartedActivity, not the for-result
        // queue that scan() uses.
        assertEquals(SearchActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // the second banner (type 2: goods 203 of type 2) opens its H5 page
        val banners = home.banner.getChildAt(0) as ViewPager
        assertEquals(3, banners.adapter!!.count)
        // Lets banner work due within 100 ms run before a page is clicked.
        shadowOf(main.mainLooper).idleFor(Duration.ofMillis(100))
        banners.getChildAt(1).performClick()
        val web = shadowOf(main).nextStartedActivity
        assertEquals(DMWebActivity::class.java.name, web.component!!.className)
        // The page key is the services URL plus the banner's id and type; for this banner that is
        // id 203 and type 2.
        assertEquals(CommonData.H5Data.DEPARTMENT_SERVICES + "&id=203&type=2", web.getStringExtra("web_key"))
    }

    @Test
    fun unboundUserSeesBindPromptsAndBindsByScanningADepartment() {
        // a fresh account, registered as RegisterSetPsdActivity does (sign = MD5 of mobile + code), bound to no department
        val mobile = "1374" + (System.nanoTime() % 10_000_000).toString().padStart(7, '0')
        // Each call blocks on blockingFirst, so the code is issued and the account registered
        // before signIn runs.
        val repository = IndexRepository()
        repository.getRegCode(mobile).blockingFirst()
        // StubServer.smsCode reads back the code issued by getRegCode above, which therefore must
        // run first.
        repository.register(mobile, "abc12345", EncryptUtils.encryptMD5ToString(mobile + StubServer.smsCode(mobile))).blockingFirst()
        signIn(mobile)
        val main = openMain().get()
        val home = tab(main, 0).requireView()
        val ask = tab(main, 1).requireView()
        assertEquals(View.GONE, home.llHome.visibility)
        assertEquals(View.VISIBLE, home.container.visibility)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(ask.ilBind.visibility, ask.llAsk.visibility))

        // single() fails if the home tab holds no NoBindFragment or more than one.
        val noBind = tab(main, 0).childFragmentManager.fragments.filterIsInstance<NoBindFragment>().single()
        noBind.requireView().btnScan.performClick()
        scan(main, "keshi:1")
        assertTrue(waitUntil { home.llHome.visibility == View.VISIBLE })
        assertEquals(View.GONE, home.container.visibility)
        // The bind is also stored for the account, not only shown.
        assertTrue(UserHawkUtils.isBindKS())
        // The consult tab switches layouts without being reopened.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(ask.ilBind.visibility, ask.llAsk.visibility))
        // the bind asks every tab to refresh: home now loads the department's index
        assertTrue(waitUntil { home.tvKSName.text == "产科" })
    }
}
