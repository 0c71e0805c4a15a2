/*
 * Checks what the application set up in the IM SDK before any screen starts, and where
 * LauncherActivity routes the user. The first test reads the SDK's static registries by reflection
 * and checks the registered message type, its item provider and the plugins offered in private
 * chats. It then expects the launcher to open LoginActivity when no token is cached. The second
 * test caches a token and an IM token, and expects MainActivity and an IM connection as that user.
 */
package dorrelio.medical.client.ui.activity.account

import dorrelio.medical.base.utils.UserHawkUtils
import dorrelio.medical.client.Backend
import dorrelio.medical.client.im.ServiceMediaMessage
import dorrelio.medical.client.im.ServiceMessageItemProvider
import dorrelio.medical.client.ui.activity.MainActivity
import dorrelio.medical.client.waitUntil
import dorrelio.medical.doctor.im.ServicePlugin
import io.rong.imkit.RongExtensionManager
import io.rong.imkit.RongIM
import io.rong.imkit.widget.provider.FilePlugin
import io.rong.imlib.model.Conversation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** MainApplication's IM setup, and LauncherActivity's routing by the cached token. */
@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {

    @Before
    fun setUp() {
        // The backend must be running before the launcher tries to connect or load anything.
        Backend.start()
    }

    /** The chat service's registries, as MainApplication filled them (the IM SDK has no getter for them). */
    private fun registry(name: String): Map<*, *> =
            RongIM::class.java.getDeclaredField(name).apply { isAccessible = true }.get(null) as Map<*, *>

    @Test
    fun appSetsUpImAndLauncherRoutesToLoginWithoutToken() {
        // messageTypes maps an object name to its message class.
        assertEquals(ServiceMediaMessage::class.java, registry("messageTypes")["App:SimpleMsg"])
        assertTrue(registry("templates")[ServiceMediaMessage::class.java] is ServiceMessageItemProvider)
        val plugins = RongExtensionManager.getInstance().extensionModules
                .flatMap { it.getPluginModules(Conversation.ConversationType.PRIVATE) }
        // Private conversations must offer ServicePlugin and must not offer the file plugin.
        assertTrue(plugins.any { it is ServicePlugin })
        assertTrue(plugins.none { it is FilePlugin })

        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        assertEquals(LoginActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
        // The launcher finishes itself after routing.
        assertTrue(launcher.isFinishing)
    }

    @Test
    fun cachedTokenGoesToMainAndConnectsIm() {
        val imUser = "u" + System.nanoTime()
        // The IM token is the user id, a colon, then a secret. The assertion below expects the
        // part before the colon to become the connected user id.
        UserHawkUtils.putUserInfo("cached-token", "$imUser:im-secret", id = 5)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
        assertTrue(launcher.isFinishing)
        // Connecting is asynchronous, so the test polls for the current user id.
        assertTrue(waitUntil { RongIM.getInstance().currentUserId == imUser })
    }
}
