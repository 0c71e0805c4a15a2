/*
 * Extends BaseView with one callback that receives a list of ServiceBean, the type
 * IndexService.getServiceList emits.
 */
package dorrelio.medical.client.presenter.view

import dorrelio.medical.base.presenter.view.BaseView
import dorrelio.medical.client.data.protocol.ServiceBean

interface ShopServiceListView : BaseView{
    fun onGetListResult(result: List<ServiceBean>)
}
