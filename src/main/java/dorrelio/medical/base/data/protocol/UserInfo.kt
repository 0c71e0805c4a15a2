/*
 * Holds a user's tokens, profile fields and notice count in one mutable record.
 */
package dorrelio.medical.base.data.protocol

/**
 * Every field has a default, so UserInfo() yields an empty-string, zero-valued record.
 */
data class UserInfo(
    var rgToken: String = "", var token: String = "", var id: Int = 0, var avatar: String = "",
    var name: String = "", var keshiId: Int = 0, var keshiName: String = "",
    var publisher: String = "", var hospitalName: String = "", var notice_count:Int = 0
)
