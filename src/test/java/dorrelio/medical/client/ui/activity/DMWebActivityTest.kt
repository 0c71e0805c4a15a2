/*
 * Opens DMWebActivity from string extras and checks what it shows and loads. The checks cover the
 * toolbar title, the address with the cached token inserted, and back navigation through the
 * WebView's history. They also cover the pay call the page makes through the "android" JavaScript
 * interface, which starts PayActivity. The token is cached in setUp before any screen is built.
 */
package dorrelio.medical.client.ui.activity

import android.content.Intent
import android.widget.TextView
import dorrelio.medical.base.common.CommonData.H5Data
import dorrelio.medical.base.data.protocol.PayBean
import dorrelio.medical.base.utils.UserHawkUtils
import dorrelio.medical.client.Backend
import dorrelio.medical.client.R
import dorrelio.medical.client.nextActivity
import dorrelio.medical.client.ui.activity.shop.PayActivity
import kotlinx.android.synthetic.main.activity_web.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The H5 container's title, address (token filled in), history and its pay hand-off. */
@RunWith(RobolectricTestRunner::class)
class DMWebActivityTest {

    @Before
    fun setUp() {
        Backend.start()
        // The page address expects this token as given, with no "Bearer " prefix.
        UserHawkUtils.putUserInfo("tok123")
    }

    private fun open(vararg extras: Pair<String, String>): DMWebActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), DMWebActivity::class.java)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(DMWebActivity::class.java, intent).setup().get()
    }

    @Test
    fun titleAddressHistoryAndPayHandOff() {
        val web = open("web_title" to "我的消息", "web_key" to H5Data.NEWS)
        assertEquals("我的消息", web.dmToolbar.title)
        // The expected address is web_key with the token put after "?p=", so this check only has
        // force while H5Data.NEWS contains "?p=".
        assertEquals(H5Data.NEWS.replace("?p=", "?p=tok123"), shadowOf(web.webView).lastLoadedUrl)
        // CommonUtil.gotoWeb passes the page as url_data
        assertEquals(H5Data.AGREEMENT, shadowOf(open("url_data" to H5Data.AGREEMENT).webView).lastLoadedUrl)

        // a link followed inside the page: back returns to the page before, then closes the screen
        shadowOf(web.webView).pushEntryToHistory(H5Data.NEWS)
        shadowOf(web.webView).pushEntryToHistory(H5Data.NEWS + "&id=7")
        // With two history entries, the first back press goes back in the WebView instead of
        // closing; the second finds no earlier page and finishes.
        web.onBackPressed()
        assertEquals(1, shadowOf(web.webView).goBackInvocations)
        assertFalse(web.isFinishing)
        web.onBackPressed()
        assertTrue(web.isFinishing)

        // the order page calls android.pay(json, type): PayActivity gets the PayBean and the type
        val page = shadowOf(web.webView).getJavascriptInterface("android") as DMWebActivity
        // Called on the interface object as the page's script would call it: the JSON becomes the
        // PayBean extra "data" and the second argument becomes the "type" extra.
        page.pay("""{"price":"699.00","type":1,"id":1,"is_chat":1,"doctor":"3"}""", 0)
        val pay = nextActivity(web) as PayActivity
        assertEquals(PayBean(price = "699.00", type = 1, id = 1, is_chat = 1, doctor = "3"), pay.intent.getParcelableExtra<PayBean>("data"))
        assertEquals(0, pay.intent.getIntExtra("type", -1))
        // PayActivity shows the price with a "￥" prefix.
        assertEquals("￥699.00", pay.findViewById<TextView>(R.id.tvPrice).text.toString())
    }
}
