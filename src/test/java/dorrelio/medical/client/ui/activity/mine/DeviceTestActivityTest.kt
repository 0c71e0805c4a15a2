/*
 * Drives the device test screen end to end under Robolectric, checking each step only by the text
 * the screen appends to its log view and by Zysc.isConnect. Connecting before a scan yields only a
 * prompt, a scanned code supplies the address, and connect, subscribe, open, close and read must
 * then run in that order. After the activity is destroyed, the main looper's clock is moved
 * forward in two steps to show when the link drops.
 */
package dorrelio.medical.client.ui.activity.mine

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.google.zxing.client.android.Intents
import dorrelio.medical.base.ui.activity.CustomCapture2Activity
import dorrelio.medical.base.utils.Zysc
import dorrelio.medical.client.Backend
import dorrelio.medical.client.waitUntil
import kotlinx.android.synthetic.main.activity_device_test.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Scan the device code, connect, subscribe, open/close, read; the device is let go 20 s after the screen. */
@RunWith(RobolectricTestRunner::class)
class DeviceTestActivityTest {

    @Before
    fun setUp() {
        Backend.start()
    }

    @Test
    fun scanConnectNotifyWriteThenDisconnectAfter20s() {
        val controller = Robolectric.buildActivity(DeviceTestActivity::class.java).setup()
        val activity = controller.get()
        // Re-reads the log view on every call, so the waitUntil conditions below see lines that
        // arrive later.
        fun log() = activity.tvLog.text.toString()
        activity.btnConnect.performClick()
        // With no scanned address, connecting only logs the prompt to scan the device code first.
        assertTrue(log().contains("请先扫描设备二维码"))

        activity.btnScan.performClick()
        // Robolectric records the started capture activity instead of running it; receiveResult
        // below then hands back a result as if the scanner had returned.
        val scan = shadowOf(activity).nextStartedActivity
        assertEquals(CustomCapture2Activity::class.java.name, scan.component!!.className)
        // the device's code is "name;address"
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, "DM-01;00:11:22:AA:BB:CC"))
        // Only the part after the semicolon, the address, lands in the MAC field.
        assertEquals("00:11:22:AA:BB:CC", activity.tvMac.text.toString())

        activity.btnConnect.performClick()
        // Both the log line and Zysc.isConnect must hold, so the log text alone does not count as
        // a connection.
        assertTrue(waitUntil { log().contains("连接成功") && Zysc.isConnect })
        activity.btnNotify.performClick()
        assertTrue(waitUntil { log().contains("订阅成功") })
        // The write line and the read line must appear together and in this order, both showing
        // the same five bytes.
        activity.btnOpen.performClick()
        // the device notifies each command back
        assertTrue(log(), waitUntil { log().contains("写入成功(1): 01 01 01 01 01\n读取(0): 01 01 01 01 01") })
        activity.btnClose.performClick()
        assertTrue(log(), waitUntil { log().contains("写入成功(2): 73 06 B8 71 B0 BB D7 82 50 DC 6D E4 8D 13 16 93") })
        activity.btnRead.performClick()
        // Only the first three bytes of the read are matched; they are the same as the first three
        // bytes of the close command.
        assertTrue(log(), waitUntil { log().contains("读取(3): 73 06 B8") })

        // Runs the end of the activity lifecycle as Android would, which starts the 20 s release.
        controller.pause().stop().destroy()
        // idleFor advances the paused main looper's clock and runs whatever falls due, so 19 s
        // pass at once; the link must still be up, with no disconnect line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19))
        assertTrue(Zysc.isConnect && !log().contains("连接断开"))
        // One more second, 20 s in all, must close the link and log the disconnect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(Zysc.isConnect || !log().contains("连接断开"))
    }
}
