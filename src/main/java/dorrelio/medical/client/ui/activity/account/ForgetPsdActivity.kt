/*
 * Drives the forgot-password screen, where the user enters a phone number, requests a code and
 * submits both. ForgetPresenter makes the requests and replies through the ForgetView callbacks.
 * initView wires the clicks and the button enablement, and widgetClick checks the phone before
 * each presenter call. A successful verification hands the phone and code to SetPsdActivity and
 * closes this screen.
 */
package dorrelio.medical.client.ui.activity.account

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import kotlinx.android.synthetic.main.activity_forget_psd.*

import dorrelio.medical.base.ext.enable
import dorrelio.medical.base.ext.getToString
import dorrelio.medical.base.ext.onClick
import dorrelio.medical.base.ext.setVisible
import dorrelio.medical.base.ui.activity.BaseMvpActivity
import dorrelio.medical.base.utils.DMUtils
import dorrelio.medical.client.R
import dorrelio.medical.client.injection.component.DaggerTestComponent
import dorrelio.medical.client.injection.module.TestModule
import dorrelio.medical.client.presenter.ForgetPresenter
import dorrelio.medical.client.presenter.view.ForgetView

import org.jetbrains.anko.startActivity

class ForgetPsdActivity : BaseMvpActivity<ForgetPresenter>(), ForgetView {
    override fun injectComponent() {
        DaggerTestComponent.builder().activityComponent(activityComponent).testModule(TestModule()).build()
                .inject(this)
        // Injection fills mPresenter, so this assignment must come after inject; without it the
        // presenter has no view to report results to.
        mPresenter.mView = this
    }

    override fun initView() {
        ivClearPhone.onClick(this)
        btnNext.onClick(this)
        btnGetVerify.onClick(this)
        ivBack.onClick(this)

        // Next is bound to both the phone and code fields, while Get Verify is bound only to the
        // phone field; each uses its own condition lambda.
        btnNext.enable({
            DMUtils.isBtnEnableOfEt(etPhone, etVerify)
        }, etPhone, etVerify)
        btnGetVerify.enable({
            isBtnEnable()
        }, etPhone)

        // The clear icon follows whether the phone field has any text, and clearing the field
        // through ivClearPhone fires this watcher again, which hides the icon.
        etPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!s.isNullOrEmpty()) {
                    ivClearPhone.setVisible(true)
                } else
                    ivClearPhone.setVisible(false)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_forget_psd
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
            btnNext -> {
                // The number is checked again on click, so the presenter is only called for a
                // number that passes isMobileNO; otherwise a toast is shown and nothing is sent.
                if (DMUtils.isMobileNO(etPhone.text.toString())) {
                    mPresenter.verifyCode(etPhone.getToString(), etVerify.getToString())
                } else {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show()
                }
            }
            btnGetVerify -> {
                if (DMUtils.isMobileNO(etPhone.text.toString())) {
                    mPresenter.getLoginCode(etPhone.getToString())
                } else {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onGetCodeResult(result: String) {
        // Runs only after the presenter reports that the code request succeeded; the message it
        // returns is shown as a toast.
        btnGetVerify.sendVerifyCode()
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show()
    }

    override fun onVerifyResult(result: String) {
        // The result text is not used; the phone and code travel as the "phone" and "code" extras,
        // and finish removes this screen from the back stack.
        startActivity<SetPsdActivity>("phone" to etPhone.text.toString(), "code" to etVerify.text.toString())
        finish()
    }

    private fun isBtnEnable(): Boolean {
        return DMUtils.isMobileNO(etPhone.getToString())
    }

}
