/*
 * Extends BaseView with two String callbacks, one for verification and one for a verify code.
 */
package dorrelio.medical.client.presenter.view

import dorrelio.medical.base.presenter.view.BaseView

interface RegisterView : BaseView {
    fun onVerifyResult(result: String)
    fun onGetVerifyResult(result: String)
}
