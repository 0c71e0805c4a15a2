/*
 * Runs the login screen, which offers password login, SMS-code login, and QQ or WeChat sign-in,
 * all handed to LoginPresenter. The tvChangeLogin label is the only mode flag: while it reads
 * "验证码登录" the password fields are active, and the click handler, button-enable check and layout
 * switch all read it. Each successful login goes through the same chain. The presenter calls back
 * onLoginResult or onAuthLoginResult, which connects IM, stores the tokens and requests user info.
 * onGetUserInfoResult then saves the profile and opens MainActivity. The type and openid fields
 * carry the third-party login across callbacks and into BindPhoneActivity.
 */
package dorrelio.medical.client.ui.activity.account

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast

import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError

import kotlinx.android.synthetic.main.activity_login.*

import dorrelio.medical.base.common.BaseApplication
import dorrelio.medical.base.common.CommonData
import dorrelio.medical.base.ext.enable
import dorrelio.medical.base.ext.getToString
import dorrelio.medical.base.ext.onClick
import dorrelio.medical.base.ext.setVisible
import dorrelio.medical.base.ui.activity.BaseMvpActivity
import dorrelio.medical.base.utils.DMUtils.connectIM
import dorrelio.medical.base.utils.DMUtils.isBtnEnableOfEt
import dorrelio.medical.base.utils.DMUtils.isMobileNO
import dorrelio.medical.base.utils.UserHawkUtils
import dorrelio.medical.client.R
import dorrelio.medical.client.data.protocol.LoginBean
import dorrelio.medical.client.data.protocol.UserInfoInfoBean
import dorrelio.medical.client.injection.component.DaggerTestComponent
import dorrelio.medical.client.injection.module.TestModule
import dorrelio.medical.client.presenter.LoginPresenter
import dorrelio.medical.client.presenter.view.LoginView
import dorrelio.medical.client.ui.activity.DMWebActivity
import dorrelio.medical.client.ui.activity.MainActivity
import dorrelio.medical.client.util.CommonUtil

import org.jetbrains.anko.startActivity
import org.json.JSONObject

/**
 * Description: 登录
 */

class LoginActivity : BaseMvpActivity<LoginPresenter>(), LoginView {

    /** 0:还未选择 1:微信登录 2:QQ登陆 */
    private var type: Int = 0
    /** 第三方登录唯一id */
    private var openid: String = ""

    override fun getLayoutId() = R.layout.activity_login

    override fun injectComponent() {
        // Injection must finish before mPresenter is touched, and setting mView lets the presenter
        // deliver its results to the LoginView callbacks below.
        DaggerTestComponent.builder().activityComponent(activityComponent).testModule(TestModule()).build().inject(this)
        mPresenter.mView = this
    }

    override fun initView() {
        ivClearPhone.onClick(this)
        tvAgree.onClick(this)
        ivClearPsd.onClick(this)
        btnLogin.onClick(this)
        tvChangeLogin.onClick(this)
        btnGetVerify.onClick(this)
        tvForgetPsd.onClick(this)
        tvRegister.onClick(this)
        ivLoginQQ.onClick(this)
        ivLoginWX.onClick(this)

        //设置登录按钮变化
        btnLogin.enable({ isBtnEnableOfEt(etPhone, etPsd) }, etPhone, etPsd)

        // A checked toggle shows the password as plain text and an unchecked one masks it, so the
        // field starts masked unless the toggle starts checked.
        togglePwd.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                //注意 这里使用的是 HideReturnsTransformationMethod
                etPsd.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                //密码模式
                etPsd.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }

        //设置手机号输入框变化
        etPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The icon shows while the field holds text.
                if (!s.isNullOrEmpty()){
                    ivClearPhone.setVisible(true)
                }else{
                    ivClearPhone.setVisible(false)
                }
            }
        })

        //设置密码框输入框变化
        etPsd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Same rule as the phone field: the icon shows while the field holds text.
                if (!s.isNullOrEmpty()){
                    ivClearPsd.setVisible(true)
                }else{
                    ivClearPsd.setVisible(false)
                }
            }
        })
    }

    override fun initData() {
        CommonUtil.isShowPrivacyView(this)
    }

    //微信登录
    override fun onResume() {
        super.onResume()
        // A non-null WeChat code in the shared CommonData is used once. It is stored as openid for
        // a later phone binding, sent with the current type, then cleared so the next resume does
        // not repeat the login.
        if (CommonData.AppData.wxCode != null) {
            openid = CommonData.AppData.wxCode!!
            mPresenter.oauthLogin(type,CommonData.AppData.wxCode!!)
            CommonData.AppData.wxCode = null
        }
    }

    override fun widgetClick(v: View) {
        when (v) {
            //清除手机号
            ivClearPhone -> {
                // Clearing the text fires the phone watcher with empty input, which also hides
                // this clear icon.
                etPhone.setText("")
            }
            //清除密码
            ivClearPsd -> {
                // As with the phone field, the password watcher hides this icon once the text is
                // emptied.
                etPsd.setText("")
            }
            //登录
            btnLogin -> {
                // 判断隐私协议是否同意
                if (cbAgree.isChecked) {
                    // The label names the mode the user can switch to, so "验证码登录" means password
                    // login is currently shown.
                    if (tvChangeLogin.text == "验证码登录") {
                        //账号密码登录
                        mPresenter.psdLogin(etPhone.getToString(), etPsd.getToString())
                    } else {
                        //验证码登录
                        mPresenter.codeLogin(etPhone.getToString(), etVerify.getToString())
                    }
                }else{
                    Toast.makeText(this,"请同意用户隐私协议",Toast.LENGTH_SHORT).show()
                }

            }
            //注册
            tvRegister -> startActivity<RegisterActivity>()
            //忘记密码
            tvForgetPsd -> startActivity<ForgetPsdActivity>()
            //切换登录方式
            tvChangeLogin -> {
                // Switching swaps the label, the visible input row and the field pair that gates
                // the login button. For example, from password mode the label becomes "账号密码登录" and
                // etVerify replaces etPsd in the check.
                if (tvChangeLogin.text == "验证码登录") {
                    //切换成验证码登录
                    tvChangeLogin.text = "账号密码登录"
                    llPsd.setVisible(false)
                    llVerify.setVisible(true)
                    //设置登录按钮变化
                    btnLogin.enable({ isBtnEnableOfEt(etPhone, etVerify) }, etPhone, etVerify)
                } else {
                    //切换成账号密码登录
                    tvChangeLogin.text = "验证码登录"
                    llPsd.setVisible(true)
                    llVerify.setVisible(false)
                    //设置登录按钮变化
                    btnLogin.enable({ isBtnEnableOfEt(etPhone, etPsd) }, etPhone, etPsd)
                }
                // The new watchers only react to later typing, so the enabled state is recomputed
                // now against the fields of the mode just selected.
                setBtnEnable()
            }
            //获取验证码
            btnGetVerify -> {
                // The number is checked locally first, so an invalid entry never reaches
                // getLoginCode.
                if (!isMobileNO(etPhone.getToString())) {
                    Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show()
                    return
                }
                mPresenter.getLoginCode(etPhone.getToString())
            }
            //隐私协议
            tvAgree -> {
                startActivity<DMWebActivity>(Pair("web_title","隐私政策和用户协议"),
                        Pair("web_key",CommonData.H5Data.AGREEMENT))
            }
            //QQ登录
            ivLoginQQ ->{
                // Type 2 marks QQ, and it is sent with the openid to oauthLogin and passed on to
                // BindPhoneActivity if binding is needed.
                type = 2
                loginListener = object : IUiListener {
                    override fun onComplete(response: Any?) {
                        if (response != null) {
                            // The successful QQ response is treated as a JSONObject holding an
                            // "openid" key. A null response is ignored without any message.
                            val jsonObj = response as JSONObject
                            openid = jsonObj.getString("openid")

                            //判断是否登录
                            mPresenter.oauthLogin(type,openid)
                        }
                    }

                    override fun onCancel() {
                        Toast.makeText(this@LoginActivity,"取消授权",Toast.LENGTH_SHORT).show()
                    }

                    override fun onError(uiError: UiError?) {
                        Toast.makeText(this@LoginActivity,"授权失败",Toast.LENGTH_SHORT).show()
                    }

                }
                // The same listener is kept in loginListener so that onActivityResult can pass the
                // returned Intent data back to the QQ SDK.
                BaseApplication.mTencent.login(this,"",loginListener)
            }
            //微信登录
            ivLoginWX ->{
                // Type 1 is set before the install check, so it stays 1 even when no request is
                // sent.
                type = 1
                if(!BaseApplication.wxApi.isWXAppInstalled){
                    Toast.makeText(this,"您的设备未安装微信客户端",Toast.LENGTH_SHORT).show()
                } else{
                    // The auth request carries the userinfo scope and a fixed state string. The
                    // code it yields is consumed in onResume once it appears in
                    // CommonData.AppData.wxCode.
                    val req = SendAuth.Req()
                    req.scope = "snsapi_userinfo"
                    req.state = "health_care_user_login"
                    BaseApplication.wxApi.sendReq(req)
                }
            }
        }
    }

    /**
     * Null until the QQ icon is first tapped. Each tap replaces it with a new listener.
     */
    private var loginListener: IUiListener? = null

    /**
     * 回调QQ
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results are forwarded only after a QQ login has been started, whatever the requestCode.
        if (null != this.loginListener) {
            BaseApplication.mTencent.handleLoginData(data, this.loginListener)
        }
    }

    /**
     * 设置登录按钮是否可以点击
     */
    private fun setBtnEnable() {
        if (tvChangeLogin.text == "验证码登录") {
            // Password mode needs the phone and password fields and code mode needs the phone and
            // verification fields, matching the check that enable() is given for each mode.
            btnLogin.isEnabled = isBtnEnableOfEt(etPhone, etPsd)
        } else {
            btnLogin.isEnabled = isBtnEnableOfEt(etPhone, etVerify)
        }
    }

    /**
     * 登录成功
     */
    override fun onLoginResult(result: LoginBean) {
        //连接融云
        connectIM(result.rgToken)

        //保存Token
        UserHawkUtils.putUserInfo(result.accessToken,result.rgToken)

        //获取用户数据
        mPresenter.getUserInfo()
    }

    /**
     * 获取验证码成功
     */
    override fun onGetCodeResult(result: String) {
        // The verify button's sendVerifyCode step runs only after the server confirms the code was
        // sent, and the server's message is then shown as is.
        btnGetVerify.sendVerifyCode()
        Toast.makeText(this,result,Toast.LENGTH_SHORT).show()
    }

    /**
     * 第三方登录回调
     */
    override fun onAuthLoginResult(result: LoginBean) {
        // An empty accessToken means the third-party account has no bound phone yet. For example,
        // a QQ login with type 2 opens BindPhoneActivity with type 2 and that openid, and no
        // tokens are saved.
        if (result.accessToken == ""){
            Toast.makeText(this,"您的账号还未绑定手机号，清先绑定",Toast.LENGTH_SHORT).show()
            startActivity<BindPhoneActivity>(Pair("type",type),Pair("openid",openid))
        }else{
            //连接融云
            connectIM(result.rgToken)

            //保存Token
            UserHawkUtils.putUserInfo(result.accessToken,result.rgToken)

            //获取用户数据
            mPresenter.getUserInfo()
        }

    }

    /**
     * 返回用户数据
     */
    override fun onGetUserInfoResult(result: UserInfoInfoBean) {
        // Profile fields are saved before MainActivity starts, so the next screen can read them
        // from UserHawkUtils. This screen closes, so Back on the main screen does not return to it.
        UserHawkUtils.putUserInfo(name = result.name,id =  result.id,
                avatar = result.avatar,keshiId = result.keshiId,keshiName = result.keshiName,publisher = result.publisher,
                hospitalName = result.hospitalName,notice_count = result.notice_count)
        startActivity<MainActivity>()
        finish()
    }
}
