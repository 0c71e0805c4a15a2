/*
 * Goods record whose price is a String, not a number; every field has a default.
 */
package dorrelio.medical.client.data.protocol

data class GoodsBean(
    val id: Int = 0,
    val title: String = "",
    val thumb: String = "",
    val price: String = ""
)
