/*
 * Launches LoginActivity under Robolectric on a fresh install and works through the privacy dialog
 * that it shows. Cancel finishes the activity and leaves the question open for the next launch;
 * agree is remembered, so a third launch shows no dialog. The two links in the dialog's text open
 * DMWebActivity with the policy and agreement pages. The SPUtils store is cleared before and after
 * each test, so the agree choice starts unset and is not left set.
 */
package dorrelio.medical.client.util

import android.app.Dialog
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import dorrelio.medical.client.Backend
import dorrelio.medical.client.R
import dorrelio.medical.client.ui.activity.DMWebActivity
import dorrelio.medical.client.ui.activity.account.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The first-launch privacy dialog LoginActivity shows through CommonUtil. */
@RunWith(RobolectricTestRunner::class)
class CommonUtilTest {

    // utilcodex keeps its SPUtils store across the JVM's test applications: start and leave a fresh install
    @Before
    fun setUp() {
        Backend.start()
        SPUtils.getInstance().clear()
    }

    @After
    fun tearDown() {
        // Clears again afterwards, so the agree choice made here does not reach other tests.
        SPUtils.getInstance().clear()
    }

    private fun privacyDialog(): Dialog {
        // Takes the most recently created dialog; requiring it to be showing ties it to this
        // launch.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        return dialog
    }

    @Test
    fun agreeIsRememberedCancelFinishes() {
        val first = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        privacyDialog().findViewById<TextView>(R.id.tv_cancel).performClick()
        assertTrue(first.isFinishing)

        // declined: asked again on the next launch; agreed: not any more
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        val dialog = privacyDialog()
        dialog.findViewById<TextView>(R.id.tv_agree).performClick()
        assertFalse(dialog.isShowing)
        val third = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The latest dialog is still the second launch's, so the third launch created none.
        assertSame(dialog, ShadowDialog.getLatestDialog())
        assertFalse(third.isFinishing)
    }

    @Test
    fun linksOpenTheAgreementPages() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val content = privacyDialog().findViewById<TextView>(R.id.tv_content)
        val text = content.text as Spanned
        // The spans are sorted by start offset, so the privacy policy link comes first whatever
        // order getSpans returns.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("《隐私政策》", "《用户协议》"),
                links.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })

        val pages = links.map {
            // Calling onClick directly stands in for a tap on the link.
            it.onClick(content)
            shadowOf(login).nextStartedActivity
        }
        pages.forEach {
            assertEquals(DMWebActivity::class.java.name, it.component!!.className)
            // Neither page gets url_data; each page is chosen only by web_key.
            assertFalse(it.hasExtra("url_data"))
        }
        assertEquals(listOf("隐私政策", "用户协议"), pages.map { it.getStringExtra("web_title") })
        // The two keys differ only in the type=1 query that the privacy page carries.
        assertEquals(listOf("http://203.0.113.10/h5/#/pages/02-agreement/agreement?type=1",
                "http://203.0.113.10/h5/#/pages/02-agreement/agreement"), pages.map { it.getStringExtra("web_key") })
    }
}
