/*
 * Extends BaseView with six callbacks whose parameter types match IndexService results: index
 * data, a ShareBean, an OrderPreBean, an untyped result, user info and a ServiceTxtBean.
 */
package dorrelio.medical.client.presenter.view

import dorrelio.medical.base.data.protocol.ShareBean
import dorrelio.medical.base.presenter.view.BaseView
import dorrelio.medical.client.data.protocol.IndexBean
import dorrelio.medical.client.data.protocol.OrderPreBean
import dorrelio.medical.client.data.protocol.ServiceTxtBean
import dorrelio.medical.client.data.protocol.UserInfoInfoBean

interface TestView: BaseView {
    fun onGetIndexResult(result: IndexBean)
    fun onOpenShare(result: ShareBean)
    fun onOrderPreResult(result: OrderPreBean)
    /**
     * The parameter is typed Any, like the result of IndexService.postOrderJH, so no payload shape
     * is guaranteed to the implementer.
     */
    fun onOrderJHResult(result: Any)
    fun onGetUserInfoResult(result: UserInfoInfoBean)
    fun onGetServiceResult(result: ServiceTxtBean)
}
