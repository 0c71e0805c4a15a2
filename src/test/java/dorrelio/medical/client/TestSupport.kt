package dorrelio.medical.client

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Starts the backend stand-in once on this machine and points the app's API address at it. */
object Backend {
    fun start(): Int {
        val port = StubServer.start(0)
        System.setProperty("dorrelio.api.url", "http://127.0.0.1:$port/")
        return port
    }
}

/** Lets the main looper and the app's background requests run until [done] holds (10 s at most). */
fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        Thread.sleep(10)
    }
    return false
}

/** The activity [from] started next, created and shown as Android would, or null. */
fun nextActivity(from: Activity): Activity? {
    val intent: Intent = shadowOf(from).nextStartedActivity ?: return null
    @Suppress("UNCHECKED_CAST")
    val cls = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(cls, intent).setup().get()
}
