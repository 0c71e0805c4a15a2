/*
 * Immutable path and url strings that both default to empty.
 */
package dorrelio.medical.client.data.protocol

data class UploadBean(
    val path:String="",
    val url:String=""
)
