/*
 * Checks, through writes read back from the "userInfo" Hawk entry, how putUserInfo merges. String
 * fields left out keep their stored values, and the token gains a "Bearer " prefix. id and
 * notice_count fall back to 0 whenever they are not passed.
 */
package dorrelio.medical.base.utils

import dorrelio.medical.base.data.protocol.UserInfo
import dorrelio.medical.client.Backend
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The cached user the sign-in screens write and every request reads. */
@RunWith(RobolectricTestRunner::class)
class UserHawkUtilsTest {

    @Before
    fun setUp() {
        Backend.start()
    }

    @Test
    fun putUserInfoKeepsFieldsNotGivenAndResetsIdAndNotices() {
        UserHawkUtils.putUserInfo("tok", "rg")
        UserHawkUtils.putUserInfo(name = "王女士", id = 7, avatar = "a.png", keshiId = 1, keshiName = "产科",
                publisher = "p", hospitalName = "h", notice_count = 2)
        assertEquals(UserInfo("rg", "Bearer tok", 7, "a.png", "王女士", 1, "产科", "p", "h", 2), HawkUtils.getObj<UserInfo>("userInfo"))

        UserHawkUtils.putUserInfo(avatar = "b.png")
        assertEquals(UserInfo("rg", "Bearer tok", 0, "b.png", "王女士", 1, "产科", "p", "h", 0), HawkUtils.getObj<UserInfo>("userInfo"))
        // putUserAvatar changes only the avatar of the stored user.
        UserHawkUtils.putUserAvatar("c.png")
        assertEquals("c.png", HawkUtils.getObj<UserInfo>("userInfo")!!.avatar)
    }
}
