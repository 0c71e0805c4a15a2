/*
 * Defaults on every field let IndexBean build an empty Keshi() placeholder.
 */
package dorrelio.medical.client.data.protocol

data class Keshi(
    val keshiId: Int = 0,
    val keshiName: String = "",
    val thumb: String = "",
    val hospitalId: Int = 0,
    val hospitalName: String = ""
)
