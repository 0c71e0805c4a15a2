/*
 * Drives a payment screen: it reads a PayBean from the launching intent, lets the user pick WeChat
 * Pay or Alipay, and on commit sends an order map to PayPresenter. The presenter is injected
 * through Dagger in initData. Its answers come back through onGetOrderResult, which hands a PayReq
 * to the WeChat API, or through onGetOrderResult2, which runs the Alipay PayTask. Both callbacks
 * store orderId and address, and the DMBus subscriber pay later reads them to build the
 * success-page URL, which is why the bus registration in initView is paired with the unregister in
 * onDestroy.
 */
package dorrelio.medical.client.ui.activity.shop

import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.alipay.sdk.app.PayTask
import com.hwangjr.rxbus.annotation.Subscribe
import com.tencent.mm.opensdk.modelpay.PayReq
import dorrelio.medical.base.common.BaseApplication
import dorrelio.medical.base.common.CommonData
import dorrelio.medical.base.data.protocol.PayBean
import dorrelio.medical.base.ext.onClick
import dorrelio.medical.base.rx.DMBus
import dorrelio.medical.base.ui.activity.BaseMvpActivity
import dorrelio.medical.client.R
import dorrelio.medical.client.data.protocol.OrderBean
import dorrelio.medical.client.data.protocol.OrderBean2
import dorrelio.medical.client.data.protocol.Pay
import dorrelio.medical.client.event.PayEvent
import dorrelio.medical.client.injection.component.DaggerTestComponent
import dorrelio.medical.client.injection.module.TestModule
import dorrelio.medical.client.presenter.PayPresenter
import dorrelio.medical.client.presenter.view.PayView
import dorrelio.medical.client.ui.activity.DMWebActivity
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity

/**
 * 支付界面
 */
class PayActivity : BaseMvpActivity<PayPresenter>(), PayView {
    /**
     * Holds the order details read from the intent extra "data" in initView; it is lateinit, so
     * reading it before initView throws UninitializedPropertyAccessException.
     */
    private lateinit var payBean: PayBean
    /**
     * Comes from the intent extra "type", default 0; 0 routes the commit to the service branch and
     * any other value to the product-order branch.
     */
    private var type_status = 0//0:服务
    /**
     * A copy of payBean.type kept only for the success-page URL; the click branching reads
     * payBean.type directly.
     */
    private var type = 0
    /**
     * Kept only for the success-page URL, so it is written unencoded into the query string.
     */
    private var price = ""

    override fun initView() {
        DMBus.mBus.register(this)
        val toolbar = findViewById<Toolbar>(R.id.dmToolbar)
        initToolbar(toolbar, "选择支付方式")
        findViewById<LinearLayout>(R.id.llWX).onClick(this)
        findViewById<LinearLayout>(R.id.llAli).onClick(this)
        findViewById<RadioButton>(R.id.rbWX).onClick(this)
        findViewById<RadioButton>(R.id.rbAli).onClick(this)
        findViewById<Button>(R.id.btnCommit).onClick(this)

        // The caller must put a PayBean under this key, since payBean.price is read two lines
        // below.
        payBean = intent.getParcelableExtra<PayBean>("data")
        type_status = intent.getIntExtra("type", 0)
        // A price of "99.00" is shown as "￥99.00"; the string is not reformatted.
        findViewById<TextView>(R.id.tvPrice).text = "￥${payBean.price}"
        price = payBean.price
        type = payBean.type
        Log.d("type", type.toString())
    }

    override fun initData() {
        // Builds the component from the inherited activityComponent and injects this activity,
        // which fills mPresenter; the presenter then gets this activity as its view so its results
        // reach the PayView callbacks below.
        DaggerTestComponent.builder()
                .activityComponent(activityComponent)
                .testModule(TestModule())
                .build().inject(this)
        mPresenter.mView = this
    }

    override fun getLayoutId(): Int = R.layout.activity_pay

    /**
     * Left empty; injection happens in initData instead.
     */
    override fun injectComponent() {
    }

    /**
     * Both are written by whichever order callback ran last and read by pay; until a callback runs
     * they stay 0 and "".
     */
    private var orderId = 0
    private var address = ""

    /**
     * A click on either row or either radio button sets the pair by hand, checking one and
     * clearing the other. The commit button picks the request from type_status and payBean.type,
     * then calls submitOrder when WeChat is checked and submitOrder2 otherwise.
     */
    override fun widgetClick(v: View) {
        when (v) {
            findViewById<LinearLayout>(R.id.llWX) -> {
                findViewById<RadioButton>(R.id.rbWX).isChecked = true
                findViewById<RadioButton>(R.id.rbAli).isChecked = false
            }
            findViewById<LinearLayout>(R.id.llAli) -> {
                findViewById<RadioButton>(R.id.rbWX).isChecked = false
                findViewById<RadioButton>(R.id.rbAli).isChecked = true
            }
            findViewById<RadioButton>(R.id.rbWX) -> {
                findViewById<RadioButton>(R.id.rbWX).isChecked = true
                findViewById<RadioButton>(R.id.rbAli).isChecked = false
            }
            findViewById<RadioButton>(R.id.rbAli) -> {
                findViewById<RadioButton>(R.id.rbWX).isChecked = false
                findViewById<RadioButton>(R.id.rbAli).isChecked = true
            }
            findViewById<Button>(R.id.btnCommit) -> {
                //开始支付
                //1.根据支付方式调取支付
                //2.调取后台支付接口，获取prepay_id
                if (type_status == 0) {//服务
                    // Type 1 posts to keshi-service-buy with id, pay_type, is_chat and tj_yihu_id.
                    // Types 2 and 3 call the presenter without an endpoint name, and type 3 adds
                    // address_id. Any other type sends nothing.
                    when (payBean.type) {
                        1 -> {
                            val rbWX = findViewById<RadioButton>(R.id.rbWX)
                            val rbAli = findViewById<RadioButton>(R.id.rbAli)
                            var doctor_id = payBean.doctor

                            // TextUtils.isEmpty is true for both null and "", so the map never
                            // carries null for tj_yihu_id.
                            if (TextUtils.isEmpty(doctor_id)) {
                                doctor_id = ""
                            }

                            // With WeChat checked and Alipay clear, pay_type evaluates to 2. In
                            // the else branch it is 1 when Alipay is checked and 2 when neither
                            // button is checked.
                            if (rbWX.isChecked) {
                                mPresenter.submitOrder(mutableMapOf(
                                        "id" to payBean.id,
                                        "pay_type" to if (rbAli.isChecked) 1 else 2,
                                        "is_chat" to payBean.is_chat,
                                        "tj_yihu_id" to doctor_id
                                ), "keshi-service-buy")//调起微信支付
                            } else {
                                mPresenter.submitOrder2(mutableMapOf(
                                        "id" to payBean.id,
                                        "pay_type" to if (rbAli.isChecked) 1 else 2,
                                        "is_chat" to payBean.is_chat,
                                        "tj_yihu_id" to doctor_id
                                ), "keshi-service-buy")
                            }
                        }
                        2 -> {
                            val rbWX = findViewById<RadioButton>(R.id.rbWX)
                            val rbAli = findViewById<RadioButton>(R.id.rbAli)
                            if (rbWX.isChecked) {
                                mPresenter.submitOrder(mutableMapOf(
                                        "id" to payBean.id,
                                        "number" to payBean.num,
                                        "message" to payBean.message,
                                        "model_id" to payBean.modelid,
                                        "pay_type" to if (rbAli.isChecked) 1 else 2
                                ))
                            } else {
                                mPresenter.submitOrder2(mutableMapOf(
                                        "id" to payBean.id,
                                        "number" to payBean.num,
                                        "message" to payBean.message,
                                        "model_id" to payBean.modelid,
                                        "pay_type" to if (rbAli.isChecked) 1 else 2
                                ))
                            }
                        }
                        3 -> {
                            val rbWX = findViewById<RadioButton>(R.id.rbWX)
                            val rbAli = findViewById<RadioButton>(R.id.rbAli)
                            if (rbWX.isChecked) {
                                mPresenter.submitOrder(mutableMapOf(
                                        "id" to payBean.id,
                                        "model_id" to payBean.modelid,
                                        "number" to payBean.num,
                                        "pay_type" to if (rbAli.isChecked) 1 else 2,
                                        "address_id" to payBean.addressId,
                                        "message" to payBean.message
                                ))
                            } else {
                                mPresenter.submitOrder2(mutableMapOf(
                                        "id" to payBean.id,
                                        "model_id" to payBean.modelid,
                                        "number" to payBean.num,
                                        "pay_type" to if (rbAli.isChecked) 1 else 2,
                                        "address_id" to payBean.addressId,
                                        "message" to payBean.message
                                ))
                            }

                        }
                    }

                } else {//商品
                    //判断是哪个类型的订单
                    when (payBean.type) {
                        // Product orders send only order_id and pay_type; the type picks the
                        // endpoint name: 1 is order-pay, 2 is zq-pay and 3 is mail-pay.
                        1 -> {
                            val rbWX = findViewById<RadioButton>(R.id.rbWX)
                            val rbAli = findViewById<RadioButton>(R.id.rbAli)
                            if (rbWX.isChecked) {
                                mPresenter.submitOrder(mutableMapOf(
                                        "order_id" to payBean.id,
                                        "pay_type" to if (rbAli.isChecked) 1 else 2
                                ), "order-pay")
                            } else {
                                mPresenter.submitOrder2(mutableMapOf(
                                        "order_id" to payBean.id,
                                        "pay_type" to if (rbAli.isChecked) 1 else 2
                                ), "order-pay")
                            }
                        }
                        2 -> {
                            val rbWX = findViewById<RadioButton>(R.id.rbWX)
                            val rbAli = findViewById<RadioButton>(R.id.rbAli)
                            if (rbWX.isChecked) {
                                mPresenter.submitOrder(mutableMapOf(
                                        "order_id" to payBean.id,
                                        "pay_type" to if (rbAli.isChecked) 1 else 2
                                ), "zq-pay")
                            } else {
                                mPresenter.submitOrder2(mutableMapOf(
                                        "order_id" to payBean.id,
                                        "pay_type" to if (rbAli.isChecked) 1 else 2
                                ), "zq-pay")
                            }
                        }
                        3 -> {
                            val rbWX = findViewById<RadioButton>(R.id.rbWX)
                            val rbAli = findViewById<RadioButton>(R.id.rbAli)
                            if (rbWX.isChecked) {
                                mPresenter.submitOrder(mutableMapOf(
                                        "order_id" to payBean.id,
                                        "pay_type" to if (rbAli.isChecked) 1 else 2
                                ), "mail-pay")
                            } else {
                                mPresenter.submitOrder2(mutableMapOf(
                                        "order_id" to payBean.id,
                                        "pay_type" to if (rbAli.isChecked) 1 else 2
                                ), "mail-pay")
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * The WeChat route stores orderId and address for pay, then copies the server's Pay fields
     * into a PayReq and sends it through BaseApplication.wxApi. The timestamp is wrapped in a
     * String template because PayReq.timeStamp is a String, and packageValue is a fixed literal
     * rather than a server value.
     */
    override fun onGetOrderResult(result: OrderBean) {
        //这里，需要发送订单编号
        orderId = result.orderId
        address = result.address
        //调起微信支付
        val req = PayReq()
        val pay: Pay = result.pay
        req.appId = pay.appid
        req.partnerId = pay.partnerid
        req.prepayId = pay.prepayid
        req.packageValue = "Sign=WXPay"
        req.nonceStr = pay.noncestr
        req.timeStamp = "${pay.timestamp}"
        req.sign = pay.sign
        BaseApplication.wxApi.sendReq(req)
    }

    /**
     * The Alipay route stores orderId and address, then passes the order string result.pay to
     * PayTask.payV2 with true as its second argument. Each key of the returned map is scanned.
     * DMWebActivity opens only when the key resultStatus maps to "9000"; for any other status the
     * screen stays as it is.
     */
    override fun onGetOrderResult2(result: OrderBean2) {
        orderId = result.orderId
        address = result.address
        // payV2 blocks until the Alipay flow ends, so it has to run off the main thread.
        doAsync {
            //必须异步调用
            val alipay = PayTask(this@PayActivity)
            val payResult = alipay.payV2(result.pay, true)
            payResult?.keys?.forEach {
                if (TextUtils.equals(it, "resultStatus") && TextUtils.equals(payResult[it], "9000")) {//第一层先判断是否支付成功
                    startActivity<DMWebActivity>("web_title" to "关于我们"
                            , "web_key" to (CommonData.H5Data.PAY_SUCCESS + "&type=$type&price=$price&id=$orderId&address=${Uri.encode(result.address)}"))
                }
            }
        }
    }

    /**
     * Runs when DMBus posts a PayEvent while this activity is registered. The event's contents are
     * not read; the URL uses the orderId and address left by the last order callback.
     */
    @Subscribe
    fun pay(event: PayEvent) {
        // With type 3, price "99.00", orderId 15 and address "A B", the appended query is
        // &type=3&price=99.00&id=15&address=A%20B; only the address goes through Uri.encode.
        startActivity<DMWebActivity>("web_title" to "关于我们"
                , "web_key" to (CommonData.H5Data.PAY_SUCCESS + "&type=$type&price=$price&id=$orderId&address=${Uri.encode(address)}"))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops DMBus from delivering PayEvent to this destroyed activity, matching the register
        // call in initView.
        DMBus.mBus.unregister(this)
    }
}
