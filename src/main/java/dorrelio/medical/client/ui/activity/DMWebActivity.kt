/*
 * Generic H5 page container. It takes its title from the web_title extra and its address from
 * web_key, falling back to url_data. Before loading, it rewrites the address through getTokenUrl.
 * JavaScript on the page can call android.pay to open PayActivity. The back key steps through web
 * history before closing. The other TestView callbacks have no work to do on this page.
 */
package dorrelio.medical.client.ui.activity

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebViewClient

import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_web.*

import dorrelio.medical.base.data.protocol.PayBean
import dorrelio.medical.base.data.protocol.ShareBean
import dorrelio.medical.base.ui.activity.BaseMvpActivity
import dorrelio.medical.base.utils.UserHawkUtils
import dorrelio.medical.client.R
import dorrelio.medical.client.data.protocol.IndexBean
import dorrelio.medical.client.data.protocol.OrderPreBean
import dorrelio.medical.client.data.protocol.ServiceTxtBean
import dorrelio.medical.client.data.protocol.UserInfoInfoBean
import dorrelio.medical.client.injection.component.DaggerTestComponent
import dorrelio.medical.client.injection.module.TestModule
import dorrelio.medical.client.presenter.TestPresenter
import dorrelio.medical.client.presenter.view.TestView
import dorrelio.medical.client.ui.activity.shop.PayActivity

import org.jetbrains.anko.startActivity

/**
 * 功能描述：H5网页容器
 * 标题取 web_title，页面取 web_key（CommonUtil.gotoWeb 传 url_data）
 */
class DMWebActivity : BaseMvpActivity<TestPresenter>(), TestView {

    override fun getLayoutId(): Int = R.layout.activity_web

    override fun injectComponent() {
        DaggerTestComponent.builder().activityComponent(activityComponent).testModule(TestModule()).build().inject(this)
        // The presenter's view is set by hand after injection, so presenter results reach this
        // activity.
        mPresenter.mView = this
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    override fun initView() {
        initToolbar(dmToolbar, intent.getStringExtra("web_title") ?: "")
        webView.settings.javaScriptEnabled = true
        // 页面内跳转留在本WebView中，返回键按历史回退
        webView.webViewClient = WebViewClient()
        // H5订单页通过 android.pay(json, type) 调起支付
        webView.addJavascriptInterface(this, "android")
    }

    override fun initData() {
        // An empty web_key counts as missing, so callers that pass only url_data still load their
        // page.
        var url = intent.getStringExtra("web_key")
        if (TextUtils.isEmpty(url)) {
            url = intent.getStringExtra("url_data")
        }
        webView.loadUrl(getTokenUrl(url ?: ""))
    }

    /**
     * H5订单页支付：json 为 PayBean，type 0:服务 其他:商品
     */
    @JavascriptInterface
    fun pay(json: String, type: Int) {
        // Called by page JavaScript. The JSON string must match PayBean. The parsed bean and the
        // type (0 for a service, anything else for goods) are handed on as the data and type
        // extras.
        val payBean = Gson().fromJson(json, PayBean::class.java)
        startActivity<PayActivity>("data" to payBean, "type" to type)
    }

    override fun onBackPressed() {
        // 网页有历史时先回退网页
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun widgetClick(v: View) {
    }

    override fun onGetIndexResult(result: IndexBean) {
    }

    override fun onGetUserInfoResult(result: UserInfoInfoBean) {
    }

    override fun onOpenShare(result: ShareBean) {
    }

    override fun onOrderPreResult(result: OrderPreBean) {
    }

    override fun onOrderJHResult(result: Any) {
    }

    override fun onGetServiceResult(result: ServiceTxtBean) {
    }

    companion object {
        /**
         * H5地址以 "?p=" 结尾时，补上不带 "Bearer " 的用户token（科室切换页同用）
         */
        fun getTokenUrl(url: String): String {
            // Every occurrence of "?p=" is followed by the token without the Bearer prefix. For
            // example, "page?p=" becomes "page?p=abc" when the token is abc. An address without
            // "?p=" is returned unchanged. BindActivity uses the same rewrite.
            return if (url.contains("?p=")) url.replace("?p=", "?p=" + UserHawkUtils.getUserTokenNoB()) else url
        }
    }
}
