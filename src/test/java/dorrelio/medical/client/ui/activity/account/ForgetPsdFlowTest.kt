/*
 * Resets a password end to end. The test first registers a throw-away account directly over HTTP.
 * It then walks ForgetPsdActivity and SetPsdActivity to change the password, and finally signs in
 * on LoginActivity with the new one. The post helper reaches the server's user endpoints without
 * any screen, so account setup does not depend on the register screens. Every step relies on
 * StubServer.smsCode returning the code the server checks for that mobile.
 */
package dorrelio.medical.client.ui.activity.account

import com.blankj.utilcode.util.EncryptUtils
import dorrelio.medical.client.Backend
import dorrelio.medical.client.nextActivity
import dorrelio.medical.client.ui.activity.MainActivity
import dorrelio.medical.client.waitUntil
import kotlinx.android.synthetic.main.activity_forget_psd.*
import kotlinx.android.synthetic.main.activity_login.btnLogin
import kotlinx.android.synthetic.main.activity_login.cbAgree
import kotlinx.android.synthetic.main.activity_login.etPsd as loginPsd
import kotlinx.android.synthetic.main.activity_set_psd.btnFinish
import kotlinx.android.synthetic.main.activity_set_psd.etPsd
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
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.android.synthetic.main.activity_login.etPhone as loginPhone

/** ForgetPsdActivity -> SetPsdActivity -> changePsd, then password login with the new password. */
@RunWith(RobolectricTestRunner::class)
class ForgetPsdFlowTest {

    /**
     * Base URL of the user endpoints. It is filled once Backend.start has reported its port.
     */
    private lateinit var api: String

    @Before
    fun setUp() {
        // Backend.start returns the port the server listens on.
        api = "http://127.0.0.1:${Backend.start()}/u/"
    }

    /**
     * Sends a form-encoded POST and asserts that the JSON body starts with code 0. Reading
     * inputStream also throws for an HTTP error status, so a rejected request fails the test
     * either way.
     */
    private fun post(path: String, form: String) {
        val c = URL(api + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        // Closing the stream after writing completes the request body before the response is read.
        c.outputStream.use { it.write(form.toByteArray()) }
        assertTrue(c.inputStream.reader().readText().startsWith("{\"code\":0"))
    }

    @Test
    fun changedPasswordLogsIn() {
        // an account of its own (the seeded ones keep their passwords for other tests)
        val mobile = "136" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')
        // Requests a registration code first, because the register call below is signed with that
        // code.
        post("reg-code", "mobile=$mobile")
        // The md5 field is the MD5 hex of the mobile followed directly by its code: for mobile M
        // and code C, encryptMD5ToString(M + C).
        post("register", "mobile=$mobile&password=old12345&md5=" + EncryptUtils.encryptMD5ToString(mobile + StubServer.smsCode(mobile)))

        val forget = Robolectric.buildActivity(ForgetPsdActivity::class.java).setup().get()
        forget.etPhone.setText(mobile)
        forget.btnGetVerify.performClick()
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "验证码已发送" })
        forget.etVerify.setText(StubServer.smsCode(mobile))
        // Next is enabled only once both the phone and the code are filled in.
        assertTrue(forget.btnNext.isEnabled)
        forget.btnNext.performClick()
        assertTrue(waitUntil { forget.isFinishing })
        val next = shadowOf(forget).peekNextStartedActivity()
        assertEquals(SetPsdActivity::class.java.name, next.component!!.className)
        assertEquals(mobile, next.getStringExtra("phone"))
        // The verified code is handed to SetPsdActivity along with the phone, which submits both
        // with the new password.
        assertEquals(StubServer.smsCode(mobile), next.getStringExtra("code"))

        val setPsd = nextActivity(forget) as SetPsdActivity
        setPsd.etPsd.setText("new12345")
        setPsd.btnFinish.performClick()
        assertTrue(waitUntil { setPsd.isFinishing })
        // SetPsdActivity closes and toasts only after the server accepted the change.
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast())

        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.loginPhone.setText(mobile)
        login.loginPsd.setText("new12345")
        // Without the agreement ticked, login is refused locally, as LoginActivityTest shows.
        login.cbAgree.isChecked = true
        login.btnLogin.performClick()
        // The login answer arrives asynchronously, so the test waits for a started activity.
        assertTrue(waitUntil { shadowOf(login).peekNextStartedActivity() != null })
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }
}
