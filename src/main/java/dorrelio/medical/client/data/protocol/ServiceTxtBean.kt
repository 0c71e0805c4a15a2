/*
 * Immutable title-and-value text pair whose fields both default to empty strings.
 */
package dorrelio.medical.client.data.protocol

data class ServiceTxtBean(
    val title:String="",
    val value:String=""
)
