/*
 * Immutable user record made of string fields and several Int counters; every field defaults to 0
 * or empty, so it can be built with no arguments.
 */
package dorrelio.medical.client.data.protocol

data class UserInfoInfoBean(
    val id:Int=0,
    val avatar:String="",
    val name:String="",
    val keshiId:Int=0,
    val keshiName:String="",
    val publisher:String="",
    val hospitalName:String="",
    val notice_count:Int=0,
    val dc_count:Int=0,
    val service_count:Int=0,
    val zq_count:Int=0,
    val yj_count:Int=0,
    val ruid:String=""
)
