/*
 * Covers WeChat and QQ sign-in from LoginActivity in an environment with neither app installed.
 * The WeChat test checks the not-installed toast and that a cancelled authorisation just closes
 * WXEntryActivity. It then places an unbound openid in CommonData.AppData.wxCode, as
 * WXEntryActivity would. Resuming LoginActivity consumes it and routes to BindPhoneActivity with
 * type 1 and the openid. The QQ test expects an auth-failed toast and no started screen.
 */
package dorrelio.medical.client.ui.activity.account

import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import dorrelio.medical.base.common.CommonData
import dorrelio.medical.client.Backend
import dorrelio.medical.client.waitUntil
import dorrelio.medical.client.wxapi.WXEntryActivity
import kotlinx.android.synthetic.main.activity_login.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** WeChat and QQ sign-in from LoginActivity. */
@RunWith(RobolectricTestRunner::class)
class ThirdPartyLoginTest {

    @Before
    fun setUp() {
        Backend.start()
    }

    @Test
    fun weChatOpenidOfNoAccountGoesToBindPhone() {
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val login = controller.get()
        login.ivLoginWX.performClick()
        // No WeChat client is installed under Robolectric, so the click only shows this toast.
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast())

        // WeChat's answer screen: a cancelled authorisation just closes it
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java).create().get()
        // A cancelled authorisation only closes the answer screen.
        entry.onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        assertTrue(entry.isFinishing)

        // the openid WXEntryActivity leaves behind is picked up when LoginActivity comes back
        val openid = "wx-unbound-" + System.nanoTime()
        // Stands in the place where WXEntryActivity leaves the code after a successful
        // authorisation.
        CommonData.AppData.wxCode = openid
        controller.pause().resume()
        // Resuming clears wxCode, so a later resume does not repeat the sign-in.
        assertNull(CommonData.AppData.wxCode)
        var next: android.content.Intent? = null
        // Consumes the started intent while keeping a reference to it for the checks below.
        assertTrue(waitUntil { shadowOf(login).nextStartedActivity?.also { next = it } != null })
        assertEquals(BindPhoneActivity::class.java.name, next!!.component!!.className)
        assertEquals(1, next!!.getIntExtra("type", 0))
        assertEquals(openid, next!!.getStringExtra("openid"))
        // The server does not know this openid, so the user is asked to bind a phone first.
        assertEquals("您的账号还未绑定手机号，清先绑定", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun qqLoginErrorShowsAuthFailed() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.ivLoginQQ.performClick()
        // QQ sign-in fails here with a toast and starts no screen.
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(login).nextStartedActivity)
    }
}
