/*
 * Extends BaseView with a single callback that receives a list of ArticleBean items.
 */
package dorrelio.medical.client.presenter.view

import dorrelio.medical.base.presenter.view.BaseView
import dorrelio.medical.client.data.protocol.ArticleBean

interface HomeListView : BaseView{
    fun onGetListResult(result: List<ArticleBean>)
}
