/*
 * Extends BaseView with one callback that receives the String that IndexService.changePsd emits.
 */
package dorrelio.medical.client.presenter.view

import dorrelio.medical.base.presenter.view.BaseView

interface SetPsdView : BaseView {
    fun onChangePsdResult(result: String)
}
