package dorrelio.medical.client.ui.activity.shop

import android.content.Intent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import dorrelio.medical.base.common.BaseApplication
import dorrelio.medical.base.common.CommonData.H5Data
import dorrelio.medical.base.data.protocol.PayBean
import dorrelio.medical.client.Backend
import dorrelio.medical.client.assertOffBus
import dorrelio.medical.client.signIn
import dorrelio.medical.client.ui.activity.DMWebActivity
import dorrelio.medical.client.waitUntil
import dorrelio.medical.client.wxapi.WXPayEntryActivity
import kotlinx.android.synthetic.main.activity_pay.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** PayActivity asks the server for an order per type and method and hands it to WeChat / Alipay. */
@RunWith(RobolectricTestRunner::class)
class PayActivityTest {

    /** What the app handed to the WeChat SDK (the real one answers: WeChat not installed). */
    private val wxSent = mutableListOf<BaseReq>()

    @Before
    fun setUp() {
        Backend.start()
        signIn()
        val real = BaseApplication.wxApi
        // Every sendReq is recorded, then each call still goes on to the real API, so the app gets
        // its real answers. args is null for methods without parameters.
        BaseApplication.wxApi = Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, m, args ->
            if (m.name == "sendReq") wxSent += args[0] as BaseReq
            m.invoke(real, *(args ?: emptyArray()))
        } as IWXAPI
        // This snapshot of the orders and their pay types is taken before any payment here, for
        // restoreOrders to return to.
        seed = live.zip(orders().map { it["payType"] })
    }

    /** The backend stand-in's orders (it has no endpoint listing them), each as its fields. */
    @Suppress("UNCHECKED_CAST")
    private val live: MutableList<Any>
        get() = Class.forName("stubserver.StubServer").getDeclaredField("db").apply { isAccessible = true }.get(null)
                .let { db -> db.javaClass.getDeclaredField("orders").apply { isAccessible = true }.get(db) as MutableList<Any> }

    /**
     * The list is copied before reading, and each order becomes a map from field name to value,
     * read through reflection.
     */
    private fun orders() = live.toList().map { o -> o.javaClass.declaredFields.associate { it.isAccessible = true; it.name to it.get(o) } }

    private lateinit var seed: List<Pair<Any, Any?>>

    /** Other tests count this account's orders: drop the ones made here, give the others back their pay type. */
    @After
    fun restoreOrders() {
        // This drops every order that was not in the snapshot, which removes the ones the service
        // flow created.
        live.retainAll(seed.map { it.first })
        // The goods flow rewrites payType on existing orders, so each is set back to its recorded
        // value.
        seed.forEach { (o, type) -> o.javaClass.getDeclaredField("payType").apply { isAccessible = true }.set(o, type) }
    }

    private fun pay(bean: PayBean, flow: Int, alipay: Boolean): ActivityController<PayActivity> {
        // "type" selects the flow: 0 makes a new service order, 1 pays an existing goods order by
        // its id.
        val intent = Intent(RuntimeEnvironment.getApplication(), PayActivity::class.java).putExtra("data", bean).putExtra("type", flow)
        val controller = Robolectric.buildActivity(PayActivity::class.java, intent).setup()
        val activity = controller.get()
        (if (alipay) activity.llAli else activity.llWX).performClick()
        activity.btnCommit.performClick()
        return controller
    }

    /**
     * This drains every started activity up to the first null and keeps only the web page keys.
     * The drained intents are gone, so a later call sees only newer starts.
     */
    private fun startedPages(): List<String> =
            generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                    .filter { it.component?.className == DMWebActivity::class.java.name }.map { it.getStringExtra("web_key")!! }.toList()

    @Test
    fun wechatOrderGoesToWechatAndOnlyItsSuccessOpensThePaidPage() {
        val screen = pay(PayBean(price = "699.00", type = 1, id = 1, is_chat = 1, doctor = "3"), 0, alipay = false)
        assertTrue(waitUntil { wxSent.isNotEmpty() })
        // single() makes the test fail if the order reached the WeChat SDK more than once.
        val req = wxSent.single() as PayReq
        // The order just created is the last one in the list.
        val order = orders().last()
        assertEquals(listOf("1900000109", "Sign=WXPay", 32), listOf(req.partnerId, req.packageValue, req.sign.length))
        assertTrue(req.prepayId.startsWith("wx") && startedPages().isEmpty())

        // WeChat reports back through WXPayEntryActivity: a cancel just closes it, success opens the paid page
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        entry.onResp(PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        // This waits a bounded 500 ms to make sure a cancel opens no page at all.
        assertFalse(waitUntil(500) { startedPages().isNotEmpty() })
        assertTrue(entry.isFinishing)
        // A fresh entry screen is built, since the first one finished on the cancel.
        Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get().onResp(PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK })
        // The paid page's key carries the type, the price, the new order's id and an empty
        // address.
        assertTrue(waitUntil { startedPages().contains(H5Data.PAY_SUCCESS + "&type=1&price=699.00&id=${order["id"]}&address=") })
        // a closed pay screen is off the bus
        screen.pause().stop().destroy()
        assertOffBus(listOf(screen.get()))
    }

    @Test
    fun fieldsPerTypeAndMethod() {
        val service = listOf(
                PayBean(type = 1, id = 2) to mapOf("kind" to "service", "itemId" to 2, "isChat" to 0, "doctorId" to ""),
                PayBean(type = 2, id = 203, modelid = 7, num = 2, message = "取") to mapOf("kind" to "zq", "modelId" to 7, "number" to 2, "message" to "取", "addressId" to 0),
                PayBean(type = 3, id = 103, modelid = 5, num = 1, addressId = 1, message = "寄") to mapOf("kind" to "mail", "modelId" to 5, "message" to "寄", "addressId" to 1))
        for (alipay in listOf(false, true)) {
            // In stored orders payType 1 is Alipay and 2 is WeChat.
            val payType = if (alipay) 1 else 2
            // service flow (type 0): a new order with the fields of its type; WeChat's reaches the WeChat SDK
            // before the next step, or its late arrival would be counted there
            for ((bean, fields) in service) {
                // The counts are taken before each payment, so only the order and request it adds
                // are counted.
                val (before, sent) = orders().size to wxSent.size
                pay(bean, 0, alipay)
                val expected = fields + ("payType" to payType)
                // Only the listed fields are compared; any other fields the order holds are
                // ignored.
                assertTrue(bean.toString(), waitUntil {
                    orders().size == before + 1 && orders().last().filterKeys { it in expected } == expected && (alipay || wxSent.size == sent + 1)
                })
            }
            // goods flow: the order id and the method go to order-pay / zq-pay / mail-pay (a wrong one is refused);
            // WeChat's order reaches the WeChat SDK, then Alipay turns the same order to pay_type 1
            for ((type, id) in listOf(1 to 1001, 2 to 1002, 3 to 1003)) {
                val sent = wxSent.size
                pay(PayBean(type = type, id = id), 1, alipay)
                // The goods flow adds no order; it only sets payType on the order with that id.
                assertTrue("$type $alipay", waitUntil { orders().first { it["id"] == id }["payType"] == payType && (alipay || wxSent.size == sent + 1) })
            }
        }
        // Three service payments and three goods payments go through WeChat; Alipay runs send
        // nothing to the WeChat SDK.
        assertEquals(6, wxSent.size)
        // Alipay answers without "9000" and WeChat never reports back: no success page
        assertFalse(waitUntil(1_000) { startedPages().isNotEmpty() })
    }
}
