/*
 * Password reset screen: the user types a new password, and on Finish the phone number and
 * verification code from the intent are joined and MD5-hashed into a signature. That signature is
 * sent with the password to the presenter's changePsd. The presenter replies through
 * onChangePsdResult, which toasts the message and closes the screen. It reuses the registration
 * password layout.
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
import dorrelio.medical.client.presenter.SetPsdPresenter
import dorrelio.medical.client.presenter.view.SetPsdView

class SetPsdActivity : BaseMvpActivity<SetPsdPresenter>(), SetPsdView {


    override fun injectComponent() {
        DaggerTestComponent.builder()
            .activityComponent(activityComponent)
            .testModule(TestModule())
            .build()
            .inject(this)
        // Links the injected presenter back to this view so that onChangePsdResult receives the
        // reply.
        mPresenter?.mView = this
    }

    override fun getLayoutId(): Int = R.layout.activity_set_psd

    override fun initData() {
    }

    override fun initView() {
        btnFinish.onClick(this)
        ivBack.onClick(this)
        btnFinish.enable({ isBtnEnable() }, etPsd)
    }

    /**
     * The click does not recheck the length itself, so the 7-character minimum rests on the button
     * being enabled only through isBtnEnable.
     */
    override fun widgetClick(v: View) {
        if (v == ivBack) {
            finish()
        } else if (v == btnFinish) {
            val phone = intent.getStringExtra("phone")
            val code = intent.getStringExtra("code")
            val sign = EncryptUtils.encryptMD5ToString(phone + code)
            mPresenter.changePsd(phone, etPsd.text.toString(), sign)
        }
    }

    override fun onChangePsdResult(result: String) {
        Toast.makeText(this@SetPsdActivity, result, Toast.LENGTH_SHORT)
            .apply { show() }
        finish()
    }

    private fun isBtnEnable(): Boolean {
        return etPsd.text.length > 6
    }


}
