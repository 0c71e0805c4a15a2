/*
 * Receives WeChat callbacks for login and sharing. The onCreate method hands the launching intent
 * to the shared API object, which calls back onResp. A successful login response has its code
 * exchanged on a background thread for an openid, which is stored in shared app data. Every other
 * response closes the activity straight away.
 */
package dorrelio.medical.client.wxapi

import android.app.Activity
import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import java.net.URL
import dorrelio.medical.base.common.BaseApplication
import dorrelio.medical.base.common.CommonData
import dorrelio.medical.client.data.protocol.WXInfoBean
import org.jetbrains.anko.doAsync

class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseApplication.wxApi.handleIntent(intent, this)
    }

    override fun onResp(baseResp: BaseResp) {
        when (baseResp.errCode) {

            BaseResp.ErrCode.ERR_OK -> {
                // A SendAuth response means a login; any other successful response is treated as a
                // completed share.
                if (baseResp is SendAuth.Resp) {
                    //微信登录授权回调
                    val code = baseResp.code
                    // A network request may not run on Android's main thread, so the exchange runs
                    // in doAsync. The finally block closes the screen whether or not the request
                    // or the JSON parsing throws.
                    doAsync {
                        try {
                            val wxUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?" +
                                    "appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET" +
                                    "&code=$code&grant_type=authorization_code"
                            val text = URL(wxUrl).readText()
                            val wxInfoBean = Gson().fromJson(text, WXInfoBean::class.java)
                            //在异步线程中，将openid保存到公共数据中
                            CommonData.AppData.wxCode = wxInfoBean.openid
                        } finally {
                            // closes also when the exchange fails
                            finish()
                        }
                    }

                } else {
                    //分享成功
                    ToastUtils.showShort("分享成功")
                    finish()
                }
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                finish()
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                finish()
            }

            else -> {
                finish()
            }
        }
    }

    override fun onReq(baseReq: BaseReq) {
    }
}
