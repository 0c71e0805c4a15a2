/*
 * A button that, once sendVerifyCode is called, disables itself and shows a one-second countdown
 * over 60 seconds, then restores its text and re-enables.
 */
package dorrelio.medical.base.widgets

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton

/**
 * 获取验证码按钮：sendVerifyCode() 后倒计时 60 秒，期间不可点击
 */
class VerifyButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        AppCompatButton(context, attrs) {

    private val mTimer = object : CountDownTimer(60 * 1000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            // Rounds up so the label never shows 0 while time remains. For example, 59 400 ms left
            // gives (59 400 + 999) / 1000 = 60, and 300 ms left gives 1.
            text = "${(millisUntilFinished + 999) / 1000}秒后重新获取"
        }

        override fun onFinish() {
            text = "获取验证码"
            isEnabled = true
        }
    }

    init {
        if (text.isNullOrEmpty()) {
            text = "获取验证码"
        }
    }

    /**
     * 开始倒计时
     */
    fun sendVerifyCode() {
        isEnabled = false
        mTimer.start()
    }
}
