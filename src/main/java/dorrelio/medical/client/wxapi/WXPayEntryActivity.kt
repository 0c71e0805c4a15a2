/*
 * Receives WeChat payment results. The onCreate method passes the intent to the shared API object,
 * and onResp posts a PayEvent on the app bus only for a successful pay response.
 */
package dorrelio.medical.client.wxapi

import android.app.Activity
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import dorrelio.medical.base.common.BaseApplication
import dorrelio.medical.base.rx.DMBus
import dorrelio.medical.client.event.PayEvent

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseApplication.wxApi.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {
    }

    override fun onResp(baseResp: BaseResp) {
        // Responses of any other type close the screen without posting anything; every path
        // through onResp ends in finish.
        if (baseResp.type != ConstantsAPI.COMMAND_PAY_BY_WX) {
            finish()
            return
        }
        when (baseResp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                //支付成功
                DMBus.mBus.post(PayEvent())
                finish()
            }
            else -> {
                //支付异常/取消
                finish()
            }
        }

    }
}
