/*
 * Drives the registration screen: the user enters a phone number, requests a registration code and
 * submits it. RegisterPresenter makes the requests and replies through the RegisterView callbacks.
 * Unlike the password-reset screen, no enable rules are bound here, so both buttons stay clickable
 * and the only checks are in widgetClick. A verified code moves the user to RegisterSetPsdActivity
 * with the phone and code.
 */
package dorrelio.medical.client.ui.activity.account

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import kotlinx.android.synthetic.main.activity_register.*

import dorrelio.medical.base.ext.onClick
import dorrelio.medical.base.ext.setVisible
import dorrelio.medical.base.ui.activity.BaseMvpActivity
import dorrelio.medical.base.utils.DMUtils
import dorrelio.medical.client.R
import dorrelio.medical.client.injection.component.DaggerTestComponent
import dorrelio.medical.client.injection.module.TestModule
import dorrelio.medical.client.presenter.RegisterPresenter
import dorrelio.medical.client.presenter.view.RegisterView

import org.jetbrains.anko.startActivity

class RegisterActivity : BaseMvpActivity<RegisterPresenter>(), RegisterView {
    override fun injectComponent() {
        DaggerTestComponent.builder().activityComponent(activityComponent).testModule(TestModule()).build()
                .inject(this)
        // Set after injection so the presenter can call onGetVerifyResult and onVerifyResult on
        // this activity.
        mPresenter.mView = this
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_register
    }

    override fun initView() {
        ivClearPhone.onClick(this)
        btnFinish.onClick(this)
        btnGetVerify.onClick(this)
        ivBack.onClick(this)

        etPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Shows the clear icon only while the phone field is non-empty; clearing the field
            // hides it again through this same callback.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!s.isNullOrEmpty()) {
                    ivClearPhone.setVisible(true)
                } else
                    ivClearPhone.setVisible(false)
            }
        })
    }

    override fun initData() {
    }

    override fun widgetClick(v: View) {
        when (v) {
            ivBack -> {
                finish()
            }
            ivClearPhone -> {
                etPhone.setText("")
            }
            btnFinish -> {
                // Only the phone is checked locally, and the code field is passed to verifyCode as
                // typed.
                if (DMUtils.isMobileNO(etPhone.text.toString())) {
                    mPresenter.verifyCode(etPhone.text.toString(), etVerify.text.toString())
                } else {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show()
                }
            }
            btnGetVerify -> {
                if (DMUtils.isMobileNO(etPhone.text.toString())) {
                    // The request is made only for a number that passes isMobileNO; otherwise only
                    // a toast is shown.
                    mPresenter.getRegCode(etPhone.text.toString())
                } else {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onGetVerifyResult(result: String) {
        // Called once the presenter reports that the code request succeeded; the returned message
        // is shown as a toast.
        btnGetVerify.sendVerifyCode()
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show()
    }

    override fun onVerifyResult(result: String) {
        // The result string is ignored; the phone and code are forwarded as extras and this screen
        // is closed.
        startActivity<RegisterSetPsdActivity>("phone" to etPhone.text.toString(), "code" to etVerify.text.toString())
        finish()
    }
}
