/*
 * Groups banners, one Keshi and article classes, each defaulting to an empty value.
 */
package dorrelio.medical.client.data.protocol

data class IndexBean(
    val banner: List<Banner> = ArrayList(),
    val keshi: Keshi = Keshi(),
    val articleClass: List<ArticleClas> = ArrayList()
)
