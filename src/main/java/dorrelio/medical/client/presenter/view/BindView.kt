/*
 * Extends BaseView with three callbacks: user info as a UserInfoInfoBean, a String choice result
 * and a BindKSBean bind result.
 */
package dorrelio.medical.client.presenter.view

import dorrelio.medical.base.presenter.view.BaseView
import dorrelio.medical.client.data.protocol.BindKSBean
import dorrelio.medical.client.data.protocol.UserInfoInfoBean

interface BindView : BaseView {
    fun onGetUserInfoResult(result: UserInfoInfoBean)
    fun onChoiceKSResult(result: String)
    fun onBindKSResult(result:BindKSBean)
}
