/*
 * Immutable doctor record; every property defaults to zero or an empty string, so it can be built
 * without arguments.
 */
package dorrelio.medical.client.data.protocol

data class DoctorBean(
    val id: Int = 0,
    val keshiId: Int = 0,
    val name: String = "",
    val mobile: String = "",
    val rgToken: String = "",
    val avatar: String = "",
    val zhicheng: Int = 0,
    val onlineState: Int = 0,
    val isDuty: Int = 0,
    val keshiCountent: String = "",
    val zcName: String = ""
)
