/*
 * Keeps the signed-in user's record in HawkUtils storage under the one key "userInfo", and every
 * method reads, changes or removes that single object. putUserInfo merges the given fields into
 * the stored record, creating it if absent, and writes it back; the getters read from that record.
 */
package dorrelio.medical.base.utils

import dorrelio.medical.base.data.protocol.UserInfo

/**
 * 用户缓存
 */
object UserHawkUtils {

    fun getUserToken(): String? {
        // With no stored record this returns an empty string, not null.
        val userInfo = HawkUtils.getObj("userInfo") as UserInfo? ?: return ""
        return userInfo.token
    }

    fun getUserTokenNoB(): String? {
        // removeRange(0, 7) drops the seven-character "Bearer " prefix that putUserInfo adds, so
        // "Bearer abc" becomes "abc"; this assumes the token was stored through putUserInfo.
        val userInfo = HawkUtils.getObj("userInfo") as UserInfo? ?: return ""
        // 去掉 "Bearer " 前缀
        return userInfo.token.removeRange(0, 7)
    }

    fun isBindKS(): Boolean {
        // True only when a record exists and its keshiId is nonzero.
        return (HawkUtils.getObj("userInfo") as UserInfo?)?.let { it.keshiId != 0 } ?: false
    }

    fun deleteUserInfo() {
        HawkUtils.deleteObj("userInfo")
    }

    fun putUserInfo(token: String? = null, rgToken: String? = null, id: Int = 0, avatar: String? = null, name: String? = null,
                    keshiId: Int? = null, keshiName: String? = null, publisher: String? = null, hospitalName: String? = null, notice_count: Int = 0) {
        var userInfo = HawkUtils.getObj("userInfo") as UserInfo?
        if (userInfo == null) {
            userInfo = UserInfo()
        }
        if (token != null) {
            // The prefix is stored so that getUserToken returns a value ready for an Authorization
            // header.
            userInfo.token = "Bearer $token"
        }
        if (rgToken != null) {
            userInfo.rgToken = rgToken
        }
        // Unlike the nullable fields, which keep their stored value when null is passed, id and
        // notice_count are always overwritten, with 0 when omitted.
        userInfo.id = id
        if (avatar != null) {
            userInfo.avatar = avatar
        }
        if (name != null) {
            userInfo.name = name
        }
        if (keshiId != null) {
            userInfo.keshiId = keshiId
        }
        if (keshiName != null) {
            userInfo.keshiName = keshiName
        }
        if (publisher != null) {
            userInfo.publisher = publisher
        }
        if (hospitalName != null) {
            userInfo.hospitalName = hospitalName
        }

        userInfo.notice_count = notice_count

        HawkUtils.putObj("userInfo", userInfo)
    }

    fun putUserAvatar(user_icon: String) {
        val user = HawkUtils.getObj("userInfo") as UserInfo?
        user?.avatar = user_icon
        HawkUtils.putObj("userInfo", user)
    }
}
