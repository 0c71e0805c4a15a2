/*
 * Extends BaseView with callbacks that receive a verify result as a String and a bind result as a
 * LoginBean.
 */
package dorrelio.medical.client.presenter.view

import dorrelio.medical.base.presenter.view.BaseView
import dorrelio.medical.client.data.protocol.LoginBean

interface BindPhoneView : BaseView {
    fun onGetVerifyResult(result: String)
    fun onBindResult(result: LoginBean)
}
