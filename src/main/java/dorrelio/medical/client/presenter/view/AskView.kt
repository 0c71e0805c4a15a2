/*
 * Extends BaseView with two callbacks that an implementing view receives: a list of DoctorBean and
 * a list of UserInfoInfoBean.
 */
package dorrelio.medical.client.presenter.view

import dorrelio.medical.base.presenter.view.BaseView
import dorrelio.medical.client.data.protocol.DoctorBean
import dorrelio.medical.client.data.protocol.UserInfoInfoBean

interface AskView : BaseView{
    fun onGetDoctorsResult(result: List<DoctorBean>)
    fun onGetIMUserInfoResult(result: List<UserInfoInfoBean>)
}
