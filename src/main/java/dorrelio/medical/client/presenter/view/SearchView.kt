/*
 * Extends BaseView with one callback that receives a list of ArticleBean, the type
 * IndexService.getSearchData emits.
 */
package dorrelio.medical.client.presenter.view

import dorrelio.medical.base.presenter.view.BaseView
import dorrelio.medical.client.data.protocol.ArticleBean

interface SearchView : BaseView{
    fun onGetDataResult(result: List<ArticleBean>)
}
