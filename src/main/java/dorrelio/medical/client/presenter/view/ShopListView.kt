/*
 * Extends BaseView with one callback that receives a list of GoodsBean, the type
 * IndexService.getGoodsList emits.
 */
package dorrelio.medical.client.presenter.view

import dorrelio.medical.base.presenter.view.BaseView
import dorrelio.medical.client.data.protocol.GoodsBean

interface ShopListView : BaseView{
    fun onGetListResult(result: List<GoodsBean>)
}
