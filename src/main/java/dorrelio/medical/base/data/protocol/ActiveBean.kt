/*
 * Holds an id, time and order_id, each defaulting to zero.
 */
package dorrelio.medical.base.data.protocol

data class ActiveBean(val id: Int = 0, val time: Int = 0, val order_id: Int = 0) {
}
