/*
 * Extends BaseView with callbacks for index data, a String choice result, a BindKSBean bind result
 * and an untyped relation result.
 */
package dorrelio.medical.client.presenter.view

import dorrelio.medical.base.presenter.view.BaseView
import dorrelio.medical.client.data.protocol.BindKSBean
import dorrelio.medical.client.data.protocol.IndexBean

interface HomeView : BaseView {
    fun onGetIndexResult(result: IndexBean)
    fun onChoiceKSResult(result: String)
    fun onBindKSResult(result:BindKSBean)
    /**
     * The parameter is typed Any, like IndexService.bindRelation, so an implementer can't rely on
     * any particular payload shape.
     */
    fun onBindRelationResult(result: Any)
}
