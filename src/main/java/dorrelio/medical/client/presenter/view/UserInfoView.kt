/*
 * Extends BaseView with callbacks for the UploadBean that uploadImage emits and the String that
 * userEdit emits.
 */
package dorrelio.medical.client.presenter.view

import dorrelio.medical.base.presenter.view.BaseView
import dorrelio.medical.client.data.protocol.UploadBean

interface UserInfoView : BaseView {
    fun onUploadResult(result: UploadBean)
    fun onEditUserResult(result: String)
}
