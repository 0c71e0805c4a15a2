/*
 * Holds a ruid, id, avatar and name, each defaulting to empty or zero.
 */
package dorrelio.medical.base.data.protocol

data class ConsultationBean(
    val ruid: String = "",
    val id: Int = 0,
    val avatar: String = "",
    val name: String = ""
) {
}
