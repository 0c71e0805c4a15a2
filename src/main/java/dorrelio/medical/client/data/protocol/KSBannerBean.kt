/*
 * Banner record; every Int defaults to zero and thumb to an empty string.
 */
package dorrelio.medical.client.data.protocol

data class KSBannerBean(
    val id: Int = 0,
    val type: Int = 0,
    val thumb: String = "",
    val goodId: Int = 0,
    val goodType: Int = 0
)
