/*
 * Extends BaseView with one callback that receives the String that IndexService.register emits.
 */
package dorrelio.medical.client.presenter.view

import dorrelio.medical.base.presenter.view.BaseView

interface RegSetPsdView : BaseView {
    fun onGetRegisterResult(result: String)
}
