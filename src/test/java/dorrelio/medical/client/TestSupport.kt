package dorrelio.medical.client

import android.app.Activity
import android.content.Intent
import android.os.Looper
import dorrelio.medical.base.rx.DMBus
import dorrelio.medical.base.utils.UserHawkUtils
import dorrelio.medical.client.data.repository.IndexRepository
import org.junit.Assert.assertThrows
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import dorrelio.medical.client.factory.FragmentFactory
import dorrelio.medical.client.ui.activity.MainActivity
import dorrelio.medical.client.util.CommonUtil
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Starts the backend stand-in once on this machine and points the app's API address at it. */
object Backend {
    fun start(): Int {
        val port = StubServer.start(0)
        // Every setUp calls this first, so the address is in place before any request in that
        // test.
        System.setProperty("dorrelio.api.url", "http://127.0.0.1:$port/")
        return port
    }
}

/** Lets the main looper and the app's background requests run until [done] holds (10 s at most). */
fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
    // This uses a wall-clock deadline. On timeout it returns false instead of failing, so callers
    // decide whether to assert the result.
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        // Runs the main-looper tasks that were queued, including results posted back by background
        // requests.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        // Gives background threads time to progress between passes.
        Thread.sleep(10)
    }
    return false
}

/** The activity [from] started next, created and shown as Android would, or null. */
fun nextActivity(from: Activity): Activity? {
    // nextStartedActivity consumes the recorded intent, so the next call returns the start after
    // this one.
    val intent: Intent = shadowOf(from).nextStartedActivity ?: return null
    @Suppress("UNCHECKED_CAST")
    val cls = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(cls, intent).setup().get()
}

/** Each of [subscribers] is off the app's bus: unregistering it again is refused. */
fun assertOffBus(subscribers: List<Any>) =
        subscribers.forEach { assertThrows(IllegalArgumentException::class.java) { DMBus.mBus.unregister(it) } }

/** Signs in as LoginActivity does, through the app's repository: token ("Bearer ...") and profile cached. */
fun signIn(mobile: String = "13800138000", password: String = "abc12345") {
    val repository = IndexRepository()
    val login = repository.psdLogin(mobile, password).blockingFirst().data
    // This first call caches only the tokens. The second call keeps them, because it passes no
    // token.
    UserHawkUtils.putUserInfo(login.accessToken, login.rgToken)
    val u = repository.getUserInfo().blockingFirst().data
    // id and notice_count are passed again, because a call that omits them resets both to 0.
    UserHawkUtils.putUserInfo(name = u.name, id = u.id, avatar = u.avatar, keshiId = u.keshiId, keshiName = u.keshiName,
            publisher = u.publisher, hospitalName = u.hospitalName, notice_count = u.notice_count)
}

/**
 * MainActivity with its four tabs, as a signed-in user who agreed to the privacy dialog reaches it. FragmentFactory's
 * cache lives as long as the JVM, so the tabs of an earlier test's MainActivity are dropped first, as a new process would.
 */
fun openMain(): ActivityController<MainActivity> {
    // Marks the first launch as done, so the privacy dialog is not shown again.
    CommonUtil.saveFirstEnterApp(false)
    FragmentFactory.clear()
    return Robolectric.buildActivity(MainActivity::class.java).setup()
}
