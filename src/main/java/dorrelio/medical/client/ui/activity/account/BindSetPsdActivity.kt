/*
 * Collects a password to complete phone registration: the phone and verification code come in as
 * intent extras, and RegSetPsdPresenter performs the registration. The presenter's result message
 * is shown as a toast and the screen then closes.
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

class BindSetPsdActivity : BaseMvpActivity<RegSetPsdPresenter>(),
    RegSetPsdView {
    override fun injectComponent() {
        DaggerTestComponent.builder().activityComponent(activityComponent).testModule(
            TestModule()
        ).build()
            .inject(this)
        mPresenter.mView = this
    }


    /**
     * 初始化控件
     */
    override fun initView() {
        btnFinish.onClick(this)
        ivBack.onClick(this)
        // btnFinish is enabled once the password is longer than 6 characters, which matches the
        // at-least-7 check in widgetClick: "abcdefg" passes and "abcdef" does not.
        btnFinish.enable({ isBtnEnable() }, etPsd)
    }


    /**
     * View点击事件的方法都在这里写
     */
    override fun widgetClick(v: View) {
        if (v == ivBack) {
            finish()
        } else if (v == btnFinish) {
            // A password of 6 characters or fewer stops here with a toast, and nothing is sent.
            if (etPsd.text.toString().length < 7) {
                Toast.makeText(this, "请输入至少7位的密码", Toast.LENGTH_SHORT).show()
                return
            }
            val phone = intent.getStringExtra("phone")
            val code = intent.getStringExtra("code")
            val isBind = intent.getBooleanExtra("isBind", false)
            // sign is the MD5 hex string of phone followed by code, for example phone "138…"
            // and code "1234" are hashed as the single string "138…1234".
            val sign = EncryptUtils.encryptMD5ToString(phone + code)
            // 绑定流程进入时不在此注册
            if (!isBind) {
                mPresenter.register(phone, etPsd.text.toString(), sign)
            }
        }
    }

    override fun initData() {
    }

    /**
     * The presenter calls this after registering, and the message is shown before the screen
     * closes.
     */
    override fun onGetRegisterResult(result: String) {
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show()
        finish()
    }

    private fun isBtnEnable(): Boolean {
        return etPsd.text.length > 6
    }


    override fun getLayoutId(): Int = R.layout.activity_set_psd

}
