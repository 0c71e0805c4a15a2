/*
 * Mutable token record whose var fields default to empty or 0 and can be reassigned after
 * construction.
 */
package dorrelio.medical.client.data.protocol

data class WXInfoBean(
    var accessToken:String="",
    var expiresIn:Int=0,
    var openid:String="",
    var refreshToken:String="",
    var scope:String="",
    var unionid:String=""
)
