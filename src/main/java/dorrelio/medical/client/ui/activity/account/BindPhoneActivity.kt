/*
 * Binds a phone number to an account reached through third-party sign-in, whose type and openid
 * arrive as intent extras. The user types a phone number and a verification code, and
 * BindPhonePresenter fetches the code and performs the bind. It reports back through
 * onGetVerifyResult and onBindResult. A bind result without an access token forwards the phone,
 * code and bind extras to RegisterSetPsdActivity; otherwise the tokens are stored and MainActivity
 * opens.
 */
package dorrelio.medical.client.ui.activity.account

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import kotlinx.android.synthetic.main.activity_bind_phone.*

import dorrelio.medical.base.ext.enable
import dorrelio.medical.base.ext.getToString
import dorrelio.medical.base.ext.onClick
import dorrelio.medical.base.ext.setVisible
import dorrelio.medical.base.ui.activity.BaseMvpActivity
import dorrelio.medical.base.utils.DMUtils
import dorrelio.medical.base.utils.UserHawkUtils
import dorrelio.medical.client.R
import dorrelio.medical.client.data.protocol.LoginBean
import dorrelio.medical.client.injection.component.DaggerTestComponent
import dorrelio.medical.client.injection.module.TestModule
import dorrelio.medical.client.presenter.BindPhonePresenter
import dorrelio.medical.client.presenter.view.BindPhoneView
import dorrelio.medical.client.ui.activity.MainActivity

import org.jetbrains.anko.startActivity

/**
 * description 绑定手机
 */
class BindPhoneActivity : BaseMvpActivity<BindPhonePresenter>(),
    BindPhoneView {
    /**
     * Dagger fills mPresenter, and mView is set right after so that the presenter's callbacks can
     * reach this activity.
     */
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
        ivClearPhone.onClick(this)
        btnNext.onClick(this)
        btnGetVerify.onClick(this)
        ivBack.onClick(this)
        // btnNext is enabled only while DMUtils.isBtnEnableOfEt accepts both fields, and it is
        // rechecked when either field changes. btnGetVerify depends only on the phone being a
        // valid mobile number.
        btnNext.enable({
            DMUtils.isBtnEnableOfEt(etPhone, etVerify)
        }, etPhone, etVerify)
        btnGetVerify.enable({
            isBtnEnable()
        }, etPhone)
        etPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The clear icon is visible only while the phone field holds text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!s.isNullOrEmpty()) {
                    ivClearPhone.setVisible(true)
                } else {
                    ivClearPhone.setVisible(false)
                }
            }

        })
    }


    /**
     * View点击事件的方法都在这里写
     */
    override fun widgetClick(v: View) {
        if (v == ivBack) {
            finish()
        } else if (v == ivClearPhone) {
            etPhone.setText("")
        } else if (v == btnNext) {
            // Each button checks the number again before calling the presenter and shows a toast
            // for an invalid one. type defaults to 0 when the extra is missing.
            if (DMUtils.isMobileNO(etPhone.text.toString())) {
                val type = intent.getIntExtra("type", 0)
                val openId = intent.getStringExtra("openid")
                mPresenter.bindOauthPhone(
                    type,
                    openId,
                    etPhone.getToString(),
                    etVerify.getToString()
                )
            } else {
                Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show()
            }
        } else if (v == btnGetVerify) {
            if (DMUtils.isMobileNO(etPhone.text.toString())) {
                mPresenter.getBindCode(etPhone.getToString())
            } else {
                Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun initData() {
    }

    override fun onGetVerifyResult(result: String) {
        // sendVerifyCode runs on the button before the presenter's message is shown.
        btnGetVerify.sendVerifyCode()
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show()
    }

    override fun onBindResult(result: LoginBean) {
        // An empty accessToken sends the entered phone and code onward with isBind set to true,
        // along with the same type and openid.
        if (result.accessToken == "") {
            val type = intent.getIntExtra("type", 0)
            val openId = intent.getStringExtra("openid")
            startActivity<RegisterSetPsdActivity>(
                "phone" to etPhone.text.toString(),
                "code" to etVerify.text.toString(),
                "isBind" to true,
                "type" to type,
                "openid" to openId
            )
        } else {
            UserHawkUtils.putUserInfo(result.accessToken, result.rgToken)
            startActivity<MainActivity>()
        }
        // This screen closes on both branches, so pressing back from the next screen does not
        // return here.
        finish()
    }

    private fun isBtnEnable(): Boolean {
        return DMUtils.isMobileNO(etPhone.getToString())
    }


    override fun getLayoutId(): Int = R.layout.activity_bind_phone

}
