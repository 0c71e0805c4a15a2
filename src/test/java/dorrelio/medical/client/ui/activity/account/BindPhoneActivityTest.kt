/*
 * Drives BindPhoneActivity against the local backend. The bind helper opens the screen with the
 * extras LoginActivity sends for a WeChat openid. It then requests an SMS code, types the code the
 * server issued and presses next, waiting until the screen closes. One test binds an already
 * registered mobile and expects the main screen and a cached Bearer token. The other binds a fresh
 * mobile, completes the set-password screen that opens next, and then checks that the openid now
 * signs in through LoginActivity's WeChat path.
 */
package dorrelio.medical.client.ui.activity.account

import android.content.Intent
import dorrelio.medical.base.common.CommonData
import dorrelio.medical.base.utils.UserHawkUtils
import dorrelio.medical.client.Backend
import dorrelio.medical.client.nextActivity
import dorrelio.medical.client.ui.activity.MainActivity
import dorrelio.medical.client.waitUntil
import kotlinx.android.synthetic.main.activity_bind_phone.*
import kotlinx.android.synthetic.main.activity_login.ivLoginWX
import kotlinx.android.synthetic.main.activity_set_psd.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** BindPhoneActivity as LoginActivity starts it for an openid bound to no account. */
@RunWith(RobolectricTestRunner::class)
class BindPhoneActivityTest {

    @Before
    fun setUp() {
        // Starts the backend before every test so each screen's requests have a server to answer
        // them.
        Backend.start()
    }

    /** Starts the screen with LoginActivity's extras, gets a code for [mobile] and presses next. */
    private fun bind(openid: String, mobile: String): BindPhoneActivity {
        // ThirdPartyLoginTest checks that LoginActivity starts this screen with type 1 and an
        // openid after a WeChat sign-in; this intent copies those extras.
        val intent = Intent().putExtra("type", 1).putExtra("openid", openid)
        val bind = Robolectric.buildActivity(BindPhoneActivity::class.java, intent).setup().get()
        bind.etPhone.setText(mobile)
        bind.btnGetVerify.performClick()
        // The code request is asynchronous, so the helper polls until the toast confirming the
        // code was sent appears.
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "验证码已发送" })
        // Once the code is sent, the countdown disables the get-code button.
        assertTrue(!bind.btnGetVerify.isEnabled)
        // StubServer.smsCode gives the code the server will accept for this mobile.
        bind.etVerify.setText(StubServer.smsCode(mobile))
        bind.btnNext.performClick()
        // The screen closes only after the server has answered the bind request. Callers then
        // inspect the activity it started.
        assertTrue(waitUntil { bind.isFinishing })
        return bind
    }

    @Test
    fun registeredMobileStoresTokenAndOpensMain() {
        // The nanoTime suffix makes the openid new on every run, so the server never has it bound
        // yet. LoginActivityTest also signs in with this mobile by code, so it is a registered
        // account.
        val bind = bind("wx-reg-" + System.nanoTime(), "13900139000")
        assertEquals(MainActivity::class.java.name, shadowOf(bind).nextStartedActivity.component!!.className)
        assertTrue(UserHawkUtils.getUserToken()!!.matches(Regex("Bearer \\w+")))
    }

    @Test
    fun unregisteredMobileSetsPasswordThenOpenidLogsIn() {
        val openid = "wx-new-" + System.nanoTime()
        // Builds an unused-looking mobile: 137 plus the last eight digits of nanoTime,
        // zero-padded. For example, 1234567890123 % 100000000 = 67890123 gives 13767890123, and a
        // remainder of 42 still gives eleven digits: 13700000042.
        val mobile = "137" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')
        val bind = bind(openid, mobile)
        // The intent is only peeked here, so it stays queued for nextActivity below.
        val next = shadowOf(bind).peekNextStartedActivity()
        assertEquals(RegisterSetPsdActivity::class.java.name, next.component!!.className)
        assertEquals(mobile, next.getStringExtra("phone"))
        assertEquals(StubServer.smsCode(mobile), next.getStringExtra("code"))
        // isBind, type and openid travel along, so the set-password screen finishes a bind rather
        // than a plain registration.
        assertTrue(next.getBooleanExtra("isBind", false))
        assertEquals(1, next.getIntExtra("type", 0))
        assertEquals(openid, next.getStringExtra("openid"))

        val setPsd = nextActivity(bind) as RegisterSetPsdActivity
        setPsd.etPsd.setText("abc12345")
        setPsd.btnFinish.performClick()
        assertTrue(waitUntil { setPsd.isFinishing })
        // After binding, the user is told to sign in again instead of being taken to the main
        // screen.
        assertEquals("绑定成功，请重新登录", ShadowToast.getTextOfLatestToast())

        // the server now knows the openid: WeChat sign-in with it logs in
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val login = controller.get()
        login.ivLoginWX.performClick()
        // The code is set after the click, standing where WXEntryActivity would leave it.
        // LoginActivity reads it when it resumes.
        CommonData.AppData.wxCode = openid
        // Pausing and resuming runs onResume, which is where LoginActivity picks up wxCode.
        controller.pause().resume()
        assertTrue(waitUntil { shadowOf(login).peekNextStartedActivity() != null })
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertTrue(UserHawkUtils.getUserToken()!!.startsWith("Bearer "))
    }
}
