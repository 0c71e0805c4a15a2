/*
 * Stateless helpers. They connect to RongIM with a token and log the outcome, and register a
 * user-info provider that forwards lookups to a listener. They also check text fields and mobile
 * numbers, and wrap text as a plain-text request body.
 */
package dorrelio.medical.base.utils

import android.util.Log
import android.widget.EditText

import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.UserInfo

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 通用工具
 */
object DMUtils {

    /**
     * 连接融云
     */
    fun connectIM(token: String) {
        RongIM.connect(token, object : RongIMClient.ConnectCallback() {
            override fun onSuccess(userId: String) {
                Log.d("connectIM", "onSuccess $userId")
            }

            override fun onError(errorCode: RongIMClient.ErrorCode) {
                Log.e("connectIM", "onError $errorCode")
            }
        })
    }

    /**
     * 融云用户信息：交给 listener 去请求，结果由它刷新到融云缓存
     */
    fun setUserInfoProviderIM(listener: OnUpdateImUserInfoListener) {
        RongIM.setUserInfoProvider(object : RongIM.UserInfoProvider {
            override fun getUserInfo(userId: String): UserInfo? {
                listener.getUserInfo(userId)
                return null
            }
        }, true)
    }

    interface OnUpdateImUserInfoListener {
        fun getUserInfo(userId: String)
    }

    /**
     * 输入框都不为空时按钮可用
     */
    fun isBtnEnableOfEt(vararg ets: EditText): Boolean {
        // True when no fields are passed, since all over an empty array is true; spaces count as
        // content.
        return ets.all { it.text.toString().isNotEmpty() }
    }

    /**
     * 手机号（11位，1开头）
     */
    fun isMobileNO(mobile: String): Boolean {
        // Matches 1, then 3 to 9, then nine more digits: 13912345678 passes, 12912345678 fails on
        // the second digit, and a 10-digit number fails on length.
        return Regex("^1[3-9]\\d{9}$").matches(mobile)
    }

    fun stringToRequestBody(text: String): RequestBody {
        return RequestBody.create(MediaType.parse("text/plain"), text)
    }
}
