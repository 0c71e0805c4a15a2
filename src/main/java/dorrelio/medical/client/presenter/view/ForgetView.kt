/*
 * Extends BaseView with two String callbacks, one for verification and one for a requested code.
 */
package dorrelio.medical.client.presenter.view

import dorrelio.medical.base.presenter.view.BaseView

interface ForgetView : BaseView {
    fun onVerifyResult(result: String)
    fun onGetCodeResult(result: String)
}
