/*
 * Final step of phone sign-up or phone binding: the user enters a password, and the screen signs
 * the request with an MD5 of the phone number and verification code carried in its intent, then
 * passes it to the presenter. The isBind extra chooses between plain registration and binding, and
 * the bind call also forwards the login type and openid extras. The presenter replies through
 * onGetRegisterResult, which shows the message and closes the screen.
 */
package dorrelio.medical.client.ui.activity.account

import android.view.View
import android.widget.Toast

import com.blankj.utilcode.util.EncryptUtils

import kotlinx.android.synthetic.main.activity_set_psd.*

import dorrelio.medical.base.ext.enable
import dorrelio.medical.base.ext.onClick
import dorrelio.medical.base.ui.activity.BaseMvpActivity
import dorrelio.medical.client.R
import dorrelio.medical.client.injection.component.DaggerTestComponent
import dorrelio.medical.client.injection.module.TestModule
import dorrelio.medical.client.presenter.RegSetPsdPresenter
import dorrelio.medical.client.presenter.view.RegSetPsdView

class RegisterSetPsdActivity : BaseMvpActivity<RegSetPsdPresenter>(), RegSetPsdView {


    /**
     * Builds the Dagger graph that injects mPresenter, then attaches this activity as the
     * presenter's view so its reply reaches onGetRegisterResult.
     */
    override fun injectComponent() {
        DaggerTestComponent.builder()
            .activityComponent(activityComponent)
            .testModule(TestModule())
            .build()
            .inject(this)
        mPresenter?.mView = this
    }

    override fun getLayoutId(): Int = R.layout.activity_set_psd


    override fun initData() {
    }


    override fun initView() {

        btnFinish.onClick(this)
        ivBack.onClick(this)
        // The finish button is enabled only while isBtnEnable holds, which is tied to the etPsd
        // field.
        btnFinish.enable({ isBtnEnable() }, etPsd)

    }

    override fun widgetClick(v: View) {
        ///返回
        if (v == ivBack) {
            finish()
        } else if (v == btnFinish) {
            ///密码输入错误
            if (etPsd.text.toString().length < 7) {
                // This repeats the 7-character minimum that isBtnEnable applies, so a 6-character
                // password gets a toast and nothing is sent.
                Toast.makeText(this, "请输入至少7位的密码", Toast.LENGTH_SHORT)
                    .apply { show() }
                return
            }
            ///签名是手机号叠加验证码的MD5
            val phone = intent.getStringExtra("phone")
            val code = intent.getStringExtra("code")
            // Without the isBind extra this is false and the plain register call is made; type
            // likewise defaults to 0.
            val isBind = intent.getBooleanExtra("isBind", false)
            val sign = EncryptUtils.encryptMD5ToString(phone + code)
            val type = intent.getIntExtra("type", 0)
            val openId = intent.getStringExtra("openid")
            if (isBind) {
                //调用绑定手机号接口
                mPresenter.bindPhoneAndPsd(type, openId, phone, etPsd.text.toString(), sign)
            } else {
                mPresenter.register(phone, etPsd.text.toString(), sign)
            }

        }

    }


    override fun onGetRegisterResult(result: String) {
        Toast.makeText(this, result, Toast.LENGTH_SHORT)
            .apply { show() }
        finish()
    }

    private fun isBtnEnable(): Boolean {
        // A length above 6 means at least 7 characters, which matches the check in widgetClick.
        return etPsd.text.length > 6
    }

}
