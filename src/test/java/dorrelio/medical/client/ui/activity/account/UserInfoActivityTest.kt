/*
 * Checks that UserInfoActivity saves the edited name, and an avatar returned by the picker, both
 * on the server and in the cached user. setUp signs in. restoreSeedProfile afterwards puts the
 * seeded name back and clears the avatar, so other tests see the seed profile. save triggers the
 * toolbar's save item and waits for the screen to close. cached reads the profile that sign-in
 * stored.
 */
package dorrelio.medical.client.ui.activity.account

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import dorrelio.medical.base.data.protocol.UserInfo
import dorrelio.medical.base.utils.HawkUtils
import dorrelio.medical.base.utils.UserHawkUtils
import dorrelio.medical.client.Backend
import dorrelio.medical.client.R
import dorrelio.medical.client.data.repository.IndexRepository
import dorrelio.medical.client.signIn
import dorrelio.medical.client.waitUntil
import kotlinx.android.synthetic.main.activity_user_info.*
import dorrelio.medical.base.utils.DMUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The profile screen saves the name (and a picked avatar) on the server and in the cached user. */
@RunWith(RobolectricTestRunner::class)
class UserInfoActivityTest {

    @Before
    fun setUp() {
        Backend.start()
        // signIn caches a user and token before each test, so the screen and its requests have an
        // account.
        signIn()
    }

    @After
    fun restoreSeedProfile() {
        // Function reference used below to wrap plain strings as request bodies.
        val text = DMUtils::stringToRequestBody
        // blockingFirst waits for the reset to complete before the next test starts.
        IndexRepository().userEdit(mapOf("name" to text("王女士"), "avatar" to text(""))).blockingFirst()
    }

    private fun save(activity: UserInfoActivity) {
        // Runs the save menu item as a tap would.
        activity.findViewById<Toolbar>(R.id.dmToolbar).menu.performIdentifierAction(R.id.itemSave, 0)
        assertTrue(waitUntil { activity.isFinishing })
    }

    /**
     * The !! makes the test fail outright if no profile is cached.
     */
    private fun cached() = HawkUtils.getObj<UserInfo>("userInfo")!!

    @Test
    fun saveNameThenAvatarFromPicker() {
        var activity = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        assertEquals("王女士", activity.etName.text.toString())
        activity.etName.setText("王小美")
        save(activity)
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
        assertEquals("王小美", cached().name)
        // The server's copy of the profile carries the new name too.
        assertEquals("王小美", IndexRepository().getUserInfo().blockingFirst().data.name)

        // the picker hands back a cropped file; saving uploads it first, then stores its address
        val bytes = byteArrayOf(1, 2, 3, 4, 5)
        // Writes five known bytes, so the uploaded file can be compared with what the server
        // serves back.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "crop.png").apply { writeBytes(bytes) }
        val controller = Robolectric.buildActivity(UserInfoActivity::class.java).setup()
        activity = controller.get()
        // a name typed before the picker opens stays when the screen comes back
        activity.etName.setText("王美")
        // Pausing before the result arrives mirrors the screen leaving the foreground for the
        // picker.
        controller.pause()
        // Only the cropped path is set on the picked media.
        val picked = PictureSelector.putIntentResult(arrayListOf(LocalMedia().apply { cutPath = file.path }))
        shadowOf(activity).callOnActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, picked)
        controller.resume()
        // Saving uploads the file first, then stores the returned address in the profile.
        save(activity)
        val avatar = IndexRepository().getUserInfo().blockingFirst().data.avatar
        assertTrue(avatar, avatar.contains("/uploads/"))
        assertEquals(avatar, cached().avatar)
        assertEquals("王美", cached().name)
        // Downloads the served avatar and checks it is byte-for-byte the file that was picked.
        val served = OkHttpClient().newCall(Request.Builder().url(avatar).build()).execute().body()!!.bytes()
        assertArrayEquals(bytes, served)
    }
}
