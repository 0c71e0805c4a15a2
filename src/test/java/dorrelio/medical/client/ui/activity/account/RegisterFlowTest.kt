/*
 * Covers registration. verify walks RegisterActivity from requesting a code to pressing next. The
 * first test completes RegisterSetPsdActivity and then sees the server refuse a second
 * registration code for the same mobile. The second shows BindSetPsdActivity doing nothing when
 * isBind is set, and registering when started with only RegisterActivity's extras. The third
 * checks the phone-format and password-length refusals that happen before any request. Each flow
 * uses freshMobile, so reruns never collide with an existing account.
 */
package dorrelio.medical.client.ui.activity.account

import android.content.Intent
import dorrelio.medical.client.Backend
import dorrelio.medical.client.nextActivity
import dorrelio.medical.client.waitUntil
import kotlinx.android.synthetic.main.activity_register.btnGetVerify
import kotlinx.android.synthetic.main.activity_register.etPhone
import kotlinx.android.synthetic.main.activity_register.etVerify
import kotlinx.android.synthetic.main.activity_set_psd.btnFinish
import kotlinx.android.synthetic.main.activity_set_psd.etPsd
import kotlinx.android.synthetic.main.activity_register.btnFinish as btnNext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** RegisterActivity -> RegisterSetPsdActivity, BindSetPsdActivity and the input checks. */
@RunWith(RobolectricTestRunner::class)
class RegisterFlowTest {

    @Before
    fun setUp() {
        Backend.start()
    }

    /**
     * Prefix 137 plus the last eight nanoTime digits, zero-padded to keep eleven digits. For
     * example, a remainder of 5 gives 13700000005.
     */
    private fun freshMobile() = "137" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')

    /** RegisterActivity: get a code for [mobile], type it, press next; returns the screen once it closed. */
    private fun verify(mobile: String): RegisterActivity {
        val reg = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        reg.etPhone.setText(mobile)
        reg.btnGetVerify.performClick()
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "验证码已发送" })
        reg.etVerify.setText(StubServer.smsCode(mobile))
        reg.btnNext.performClick()
        // The screen closes only after the server has accepted the code.
        assertTrue(waitUntil { reg.isFinishing })
        return reg
    }

    @Test
    fun registerWithVerifiedCode() {
        val mobile = freshMobile()
        val reg = verify(mobile)
        val next = shadowOf(reg).peekNextStartedActivity()
        // RegisterActivity passes the phone and the verified code on to the set-password screen.
        assertEquals(RegisterSetPsdActivity::class.java.name, next.component!!.className)
        assertEquals(mobile, next.getStringExtra("phone"))
        assertEquals(StubServer.smsCode(mobile), next.getStringExtra("code"))

        val setPsd = nextActivity(reg) as RegisterSetPsdActivity
        setPsd.etPsd.setText("abc12345")
        // Eight characters meet the length rule, so finish is enabled.
        assertTrue(setPsd.btnFinish.isEnabled)
        setPsd.btnFinish.performClick()
        assertTrue(waitUntil { setPsd.isFinishing })
        // The success toast asks the user to log in; no login happens here.
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast())
        // registered: a second code for registration is refused
        val again = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        again.etPhone.setText(mobile)
        again.btnGetVerify.performClick()
        // The mobile is now registered, so the server refuses to send a registration code for it.
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "该手机号已注册，请直接登录" })
    }

    @Test
    fun bindSetPsdRegistersOnlyOutsideTheBindFlow() {
        val mobile = freshMobile()
        // Consumes the intent RegisterActivity started and keeps its phone and code extras for
        // both screens below.
        val extras = shadowOf(verify(mobile)).nextStartedActivity.extras!!

        // from the bind flow this screen registers nothing: no request, no toast, it stays open
        val inBind = Robolectric.buildActivity(BindSetPsdActivity::class.java,
                Intent().putExtras(extras).putExtra("isBind", true)).setup().get()
        // Counts toasts before the click, so any toast caused by it would show as a difference.
        val toasts = ShadowToast.shownToastCount()
        inBind.etPsd.setText("abc12345")
        inBind.btnFinish.performClick()
        // The condition never holds, so this only waits, giving any request that might have been
        // started time to answer.
        waitUntil(300) { false }
        assertFalse(inBind.isFinishing)
        // No new toast means no success or failure came back.
        assertEquals(toasts, ShadowToast.shownToastCount())

        // started as RegisterActivity starts the set-password screen, it registers (the same code still signs)
        val plain = Robolectric.buildActivity(BindSetPsdActivity::class.java, Intent().putExtras(extras)).setup().get()
        plain.etPsd.setText("abc12345")
        plain.btnFinish.performClick()
        assertTrue(waitUntil { plain.isFinishing })
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun badPhoneAndShortPasswordAreRefusedBeforeAnyRequest() {
        val reg = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        // Eleven digits, but the format check still refuses it.
        reg.etPhone.setText("12345678901")
        reg.btnGetVerify.performClick()
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        // Ten digits: the next button runs the same check before any request.
        reg.etPhone.setText("1380013800")
        reg.btnNext.performClick()
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        // the presenters show their loading dialog before any request: none was shown
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(shadowOf(reg).nextStartedActivity)

        val mobile = freshMobile()
        // Both set-password screens apply the same seven-character minimum.
        for (cls in listOf(RegisterSetPsdActivity::class.java, BindSetPsdActivity::class.java)) {
            val setPsd = Robolectric.buildActivity(cls, Intent().putExtra("phone", mobile).putExtra("code", "000000")).setup().get()
            // Six characters leave finish disabled, yet a click still produces the length toast.
            setPsd.etPsd.setText("abc123")
            assertFalse(setPsd.btnFinish.isEnabled)
            setPsd.btnFinish.performClick()
            assertEquals("请输入至少7位的密码", ShadowToast.getTextOfLatestToast())
            // Seven characters enable finish. The screen stays open because it was not clicked
            // again.
            setPsd.etPsd.setText("abc1234")
            assertTrue(setPsd.btnFinish.isEnabled)
            assertFalse(setPsd.isFinishing)
        }
    }
}
