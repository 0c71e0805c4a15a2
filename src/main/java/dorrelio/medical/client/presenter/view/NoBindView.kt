/*
 * Extends BaseView with the same two callbacks that HomeView and BindView declare: a String choice
 * result and a BindKSBean bind result.
 */
package dorrelio.medical.client.presenter.view

import dorrelio.medical.base.presenter.view.BaseView
import dorrelio.medical.client.data.protocol.BindKSBean

interface NoBindView : BaseView {
    fun onChoiceKSResult(result: String)
    fun onBindKSResult(result:BindKSBean)
}
