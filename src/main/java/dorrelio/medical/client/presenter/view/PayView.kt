/*
 * Extends BaseView with two order callbacks whose types match the results of
 * IndexService.submitOrder (OrderBean) and submitOrder2 (OrderBean2).
 */
package dorrelio.medical.client.presenter.view

import dorrelio.medical.base.presenter.view.BaseView
import dorrelio.medical.client.data.protocol.OrderBean
import dorrelio.medical.client.data.protocol.OrderBean2

interface PayView : BaseView {
    fun onGetOrderResult(result: OrderBean)
    fun onGetOrderResult2(result: OrderBean2)
}
