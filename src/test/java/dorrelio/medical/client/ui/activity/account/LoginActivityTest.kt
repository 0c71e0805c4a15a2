/*
 * Exercises LoginActivity's two sign-in modes against the local backend. Password login is checked
 * through its local refusals, a wrong password, and then success with the cached profile fields.
 * Code login is checked through the mode switch, the refusal of a bad number, the code countdown
 * and a successful sign-in. startedScreen is shared by both tests; it waits for and consumes
 * whichever activity login started.
 */
package dorrelio.medical.client.ui.activity.account

import android.app.ProgressDialog
import android.os.Looper
import android.view.View
import dorrelio.medical.base.data.protocol.UserInfo
import dorrelio.medical.base.utils.HawkUtils
import dorrelio.medical.client.Backend
import dorrelio.medical.client.ui.activity.MainActivity
import dorrelio.medical.client.waitUntil
import kotlinx.android.synthetic.main.activity_login.*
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
import java.time.Duration

/** Password login and code login on LoginActivity, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @Before
    fun setUp() {
        Backend.start()
    }

    /**
     * Waits for a started activity, then removes it from the queue. The waitUntil result is
     * ignored, so if nothing starts it returns null and the caller's assertEquals fails.
     */
    private fun startedScreen(login: LoginActivity): String? {
        waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        return shadowOf(login).nextStartedActivity?.component?.className
    }

    @Test
    fun passwordLoginCachesProfileAndOpensMain() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.etPhone.setText("13800138000")
        // Login needs both the phone and the password filled in before it enables.
        assertFalse(login.btnLogin.isEnabled)
        login.etPsd.setText("wrong-pass")
        assertTrue(login.btnLogin.isEnabled)

        login.btnLogin.performClick()
        // With the agreement unticked, the click is refused locally with a toast.
        assertEquals("请同意用户隐私协议", ShadowToast.getTextOfLatestToast())

        login.cbAgree.isChecked = true
        login.btnLogin.performClick()
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "密码错误" })
        // A wrong password shows the server's refusal and starts no screen.
        assertNull(shadowOf(login).nextStartedActivity)

        login.etPsd.setText("abc12345")
        login.btnLogin.performClick()
        assertEquals(MainActivity::class.java.name, startedScreen(login))
        assertTrue(login.isFinishing)
        // The signed-in profile is cached under the key userInfo.
        val user = HawkUtils.getObj<UserInfo>("userInfo")!!
        // Passes the token as the failure message, so a mismatch shows the actual value.
        assertTrue(user.token, Regex("Bearer \\w+").matches(user.token))
        // Compares the seeded account's fields as one list, so a failure shows every field at
        // once.
        assertEquals(listOf<Any>("王女士", 1, 1, "产科", "产科护理团队", 2),
                listOf(user.name, user.id, user.keshiId, user.keshiName, user.publisher, user.notice_count))
        // The seeded account's IM token begins with u1:.
        assertTrue(user.rgToken.startsWith("u1:"))
    }

    @Test
    fun codeLoginWithSmsCode() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // After switching to code login, the same label offers the way back to password login.
        login.tvChangeLogin.performClick()
        assertEquals("账号密码登录", login.tvChangeLogin.text.toString())
        assertEquals(View.GONE, login.llPsd.visibility)
        assertEquals(View.VISIBLE, login.llVerify.visibility)

        // a bad number is refused before any request: no loading shown, no countdown
        login.etPhone.setText("1390013900")
        login.btnGetVerify.performClick()
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        // No ProgressDialog means no request was started.
        assertFalse(ShadowDialog.getLatestDialog() is ProgressDialog)
        assertTrue(login.btnGetVerify.isEnabled)

        val mobile = "13900139000"
        login.etPhone.setText(mobile)
        login.btnGetVerify.performClick()
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "验证码已发送" })
        assertFalse(login.btnGetVerify.isEnabled)
        // The countdown label replaces the button text while it runs.
        assertTrue(login.btnGetVerify.text.endsWith("秒后重新获取"))

        assertFalse(login.btnLogin.isEnabled)
        // In code mode, login enables once the code is typed.
        login.etVerify.setText(StubServer.smsCode(mobile))
        assertTrue(login.btnLogin.isEnabled)
        login.cbAgree.isChecked = true
        login.btnLogin.performClick()
        assertEquals(MainActivity::class.java.name, startedScreen(login))
        // This mobile belongs to a different seeded account than the password test's.
        assertEquals("李先生", HawkUtils.getObj<UserInfo>("userInfo")!!.name)

        // Advances the main looper clock 61 seconds. The countdown has ended by then, so the
        // button's label and enabled state are restored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals("获取验证码", login.btnGetVerify.text.toString())
        assertTrue(login.btnGetVerify.isEnabled)
    }
}
