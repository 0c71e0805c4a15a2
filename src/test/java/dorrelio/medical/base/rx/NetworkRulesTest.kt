/*
 * Checks how BaseResp envelopes become screen events, and that sign-in does nothing without a
 * network. Each case goes through seen(), which records every view call of a BaseSubscriber in
 * order, so the assertions compare whole event lists. The last test removes the active network
 * from the shadow ConnectivityManager and drives LoginActivity. It then checks the stub server,
 * the toasts, the dialogs and the started activities.
 */
package dorrelio.medical.base.rx

import android.app.ProgressDialog
import android.content.Context
import android.net.ConnectivityManager
import dorrelio.medical.base.data.net.RetrofitFactory
import dorrelio.medical.base.data.protocol.BaseResp
import dorrelio.medical.base.ext.convert
import dorrelio.medical.base.ext.convertMsg
import dorrelio.medical.base.presenter.view.BaseView
import dorrelio.medical.client.Backend
import dorrelio.medical.client.data.api.IndexApi
import dorrelio.medical.client.ui.activity.account.LoginActivity
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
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
import retrofit2.http.GET
import stubserver.StubServer
import java.io.IOException

/** The envelope rules (converter, BaseFunc, BaseFuncMsg), BaseSubscriber's texts, the no-network path. */
@RunWith(RobolectricTestRunner::class)
class NetworkRulesTest {

    /**
     * The tests expect the stub server to answer this address with an HTTP error status, so the
     * failure arises before any envelope is read.
     */
    private interface Missing {
        @GET("u/no-such-api")
        fun call(): Observable<BaseResp<Any>>
    }

    /** What a screen is told: loading shown/hidden, items, error texts. */
    private class Screen : BaseView {
        /**
         * Entries are appended in call order as "show", "hide", "error:<text>" or "next:<item>",
         * so one list checks both which calls came and their order.
         */
        val seen = mutableListOf<String>()
        override fun showLoading() { seen += "show" }
        override fun hideLoading() { seen += "hide" }
        override fun onError(text: String) { seen += "error:$text" }
    }

    /**
     * blockingSubscribe delivers the callbacks on the test thread and returns only after the
     * stream ends, so the list is complete when read; subscribeOn moves the request off that
     * thread. With isHide false a completed stream records no hide, while an error still records
     * one.
     */
    private fun <T> seen(source: Observable<T>, isHide: Boolean = true): List<String> {
        val screen = Screen()
        source.subscribeOn(Schedulers.io()).blockingSubscribe(object : BaseSubscriber<T>(screen, isHide) {
            override fun onNext(t: T) { screen.seen += "next:$t" }
        })
        return screen.seen
    }

    @Before
    fun setUp() {
        Backend.start()
    }

    @Test
    fun serverAnswersThroughRetrofitAndConverter() {
        val api = RetrofitFactory.instance.create(IndexApi::class.java)
        // code 0: the envelope is parsed whole, convert() hands on data, convertMsg() the msg
        val ok = seen(api.getService().convert())
        assertEquals(listOf("next", "hide"), ok.map { it.substringBefore(':') })
        assertTrue(ok[0], ok[0].startsWith("next:ServiceTxtBean(title=居家护理服务说明, value=<p>"))
        assertEquals(listOf("next:成功", "hide"), seen(api.getService().convertMsg()))
        // non-zero code: the converter raises the server's msg, even where only the msg is wanted
        assertEquals(listOf("hide", "error:请输入正确的手机号"), seen(api.getLoginCode("123").convertMsg()))
        assertEquals(listOf("hide", "error:请先登录"), seen(api.getUserInfo().convert()))
        // an HTTP error status never reaches the converter
        assertEquals(listOf("hide", "error:服务器异常"), seen(RetrofitFactory.instance.create(Missing::class.java).call().convert()))
    }

    @Test
    fun rxFunctionsAndSubscriberTexts() {
        // A non-zero code fails convert() with the msg even though data (5) is present.
        assertEquals(listOf("hide", "error:余额不足"), seen(Observable.just(BaseResp<Any?>(2, "余额不足", 5)).convert()))
        // Code 0 with null data gives convert() nothing to hand on, so the stream fails and the
        // msg is not shown.
        assertEquals(listOf("hide", "error:未知异常"), seen(Observable.just(BaseResp<Any?>(0, "成功", null)).convert()))
        // Without the Retrofit converter in front, convertMsg() hands on the msg even for code 2.
        assertEquals(listOf("next:已提交"), seen(Observable.just(BaseResp<Any?>(2, "已提交", null)).convertMsg(), isHide = false))
        // A transport failure shows the same text as the empty envelope above, not the exception's
        // message.
        assertEquals(listOf("hide", "error:未知异常"), seen(Observable.error<Any>(IOException("connection refused")), isHide = false))
    }

    @Test
    fun noNetworkSendsNothingAndCallsNoView() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val connectivity = login.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val mobile = "13800138000"
        // The stub's stored code for this number is read first; an equal value afterwards shows
        // that no code request arrived.
        val before = StubServer.smsCode(mobile)

        login.tvChangeLogin.performClick()
        login.etPhone.setText(mobile)
        login.btnGetVerify.performClick()
        assertNull(ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getLatestDialog() is ProgressDialog)
        assertEquals(before, StubServer.smsCode(mobile))
        assertEquals("获取验证码", login.btnGetVerify.text.toString())

        login.etVerify.setText("123456")
        login.cbAgree.isChecked = true
        login.btnLogin.performClick()
        assertNull(ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(login).nextStartedActivity)
    }
}
