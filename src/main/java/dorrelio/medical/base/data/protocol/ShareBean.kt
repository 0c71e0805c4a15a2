/*
 * Holds keshi fields, hospital_name, thumb, title, content and url, all defaulting to empty or
 * zero.
 */
package dorrelio.medical.base.data.protocol

data class ShareBean(
    val keshi_id: Int = 0,
    val thumb: String = "",
    val keshi_name: String = "",
    val hospital_name: String = "",
    val content: String = "",
    val title: String = "",
    val url: String = ""
) {
}
