/*
 * Result of bindKeShi: bound keshi and hospital names plus ids.
 */
package dorrelio.medical.client.data.protocol

data class BindKSBean(
        val keshiName:    String = "",
        val hospitalName:String = "",
        val keshiId:Int =0,
        val targeId: Int =0

)
