/*
 * Extends BaseView with callbacks for a code String, two LoginBean results (onLoginResult and
 * onAuthLoginResult) and UserInfoInfoBean user info.
 */
package dorrelio.medical.client.presenter.view

import dorrelio.medical.base.presenter.view.BaseView
import dorrelio.medical.client.data.protocol.LoginBean
import dorrelio.medical.client.data.protocol.UserInfoInfoBean

interface LoginView : BaseView {
    fun onGetCodeResult(result: String)
    fun onLoginResult(result: LoginBean)
    fun onAuthLoginResult(result: LoginBean)
    fun onGetUserInfoResult(result: UserInfoInfoBean)
}
