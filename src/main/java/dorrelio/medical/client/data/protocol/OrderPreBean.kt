/*
 * Pairs pre_id with order_id plus a bit string; all fields default to zero or empty.
 */
package dorrelio.medical.client.data.protocol

data class OrderPreBean(
        val pre_id:Int = 0,
        val order_id: Int = 0,
        val bit: String = ""
)
