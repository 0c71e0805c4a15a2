/*
 * Article list or search result item, returned by articleList and getSearchData.
 */
package dorrelio.medical.client.data.protocol

data class ArticleBean(
    val id: Int = 0,
    val title: String = "",
    val thumb: String = "",
    val createdAt: String = "",
    val name: String = "",
    val week: Int= 0,
    val price: String = ""
)
