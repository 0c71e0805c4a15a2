/*
 * Same fields as OrderBean, except that pay is a plain string rather than a Pay.
 */
package dorrelio.medical.client.data.protocol

data class OrderBean2(
        val pay: String = "",
        val orderId: Int = 0,
        val address: String = ""
)
