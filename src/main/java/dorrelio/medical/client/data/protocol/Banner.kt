/*
 * Banner entry with type, thumbnail and linked goodId and goodType.
 */
package dorrelio.medical.client.data.protocol

data class Banner(
        val id: Int = 0,
        val type: Int = 0,
        val thumb: String = "",
        val goodId:Int = 0,
        val goodType :Int = 0
)
