/*
 * Payment parameters nested in OrderBean; every field is a string except the integer timestamp.
 */
package dorrelio.medical.client.data.protocol

data class Pay(
    val appid: String="",
    val partnerid: String="",
    val prepayid: String="",
    val packageX: String="",
    val noncestr: String="",
    val timestamp: Int=0,
    val sign: String=""
)
