/*
 * Settings screen. About us, user agreement and privacy open DMWebActivity with a fixed title and
 * an H5 key from CommonData. Logout only posts a LogoutEvent on DMBus and does nothing else here.
 */
package dorrelio.medical.client.ui.activity.mine

import android.view.View

import kotlinx.android.synthetic.main.activity_setting.*

import dorrelio.medical.base.common.CommonData.H5Data
import dorrelio.medical.base.ext.onClick
import dorrelio.medical.base.rx.DMBus
import dorrelio.medical.base.ui.activity.BaseActivity
import dorrelio.medical.client.R
import dorrelio.medical.client.event.LogoutEvent
import dorrelio.medical.client.ui.activity.DMWebActivity

import org.jetbrains.anko.startActivity

/**
 * 功能描述：设置
 */
class SettingActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_setting

    override fun initView() {
        initToolbar(dmToolbar, "设置")
        tvAboutUs.onClick(this)
        tvUserAgreement.onClick(this)
        tvPrivacy.onClick(this)
        btnLogout.onClick(this)
    }

    override fun widgetClick(v: View) {
        when (v) {
            tvAboutUs -> {
                // web_key carries the address, and DMWebActivity adds the token only if the
                // address contains "?p=".
                startActivity<DMWebActivity>("web_title" to "关于我们", "web_key" to H5Data.ABOUT_US)
            }
            tvUserAgreement -> {
                startActivity<DMWebActivity>("web_title" to "用户协议", "web_key" to H5Data.AGREEMENT)
            }
            tvPrivacy -> {
                startActivity<DMWebActivity>("web_title" to "隐私政策", "web_key" to H5Data.AGREEMENT_TYPE_1)
            }
            //退出登录，MainActivity 收到后关闭所有页面并回到登录
            btnLogout -> {
                DMBus.mBus.post(LogoutEvent())
            }
        }
    }
}
