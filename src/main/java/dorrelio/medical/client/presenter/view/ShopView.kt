/*
 * Extends BaseView with one callback that receives a list of KSBannerBean, the type
 * IndexService.getKSBanner emits.
 */
package dorrelio.medical.client.presenter.view

import dorrelio.medical.base.presenter.view.BaseView
import dorrelio.medical.client.data.protocol.KSBannerBean

interface ShopView : BaseView {
    fun onGetBannerResult(result: List<KSBannerBean>)
}
