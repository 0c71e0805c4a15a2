/*
 * Immutable order record that nests a full Pay object, defaulting to an empty Pay.
 */
package dorrelio.medical.client.data.protocol

data class OrderBean(
    val pay: Pay = Pay(),
    val orderId: Int = 0,
    val address:String=""
)
