/*
 * Runs under Robolectric so that Looper and Parcel work on the JVM. It checks date wording by age,
 * banner links and scanned-code parsing, a delayed task's thread, and a PayBean Parcel round trip.
 * Dates come from the current clock, so the expected strings are worked out for the day the test
 * runs.
 */
package dorrelio.medical.client.util

import android.os.Looper
import android.os.Parcel
import dorrelio.medical.base.common.CommonData.H5Data
import dorrelio.medical.base.data.protocol.PayBean
import dorrelio.medical.base.utils.DMTimeUtils
import dorrelio.medical.client.data.protocol.Banner
import dorrelio.medical.client.data.protocol.KSBannerBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The small rules the screens rest on. */
@RunWith(RobolectricTestRunner::class)
class UtilitiesTest {

    @Test
    fun dynamicTimeFormatDayWords() {
        val f = DynamicTimeFormat("yyyy年", "M月d日", "HH:mm", "更新于 %s")
        // Starts from now, moves back daysAgo days and sets the hour and minute; at(1, 20) is
        // yesterday at 20:05.
        fun at(daysAgo: Int, hour: Int, minute: Int = 5) = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, -daysAgo); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute)
        }
        fun text(c: Calendar) = f.format(c.time)
        // today: the part of the day (noon only at 12) and the time
        assertEquals(listOf("凌晨 03:05", "早上 06:05", "中午 12:05", "下午 13:05", "晚上 23:05").map { "更新于 $it" },
                listOf(3, 6, 12, 13, 23).map { text(at(0, it)) })
        // yesterday and the day before, within the month; otherwise month and day
        for ((days, word) in listOf(1 to "昨天", 2 to "前天")) {
            val c = at(days, 20)
            // On the first of a month, one day back lies in the month before, so the expected text
            // becomes month and day instead of 昨天.
            val sameMonth = c.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH)
            val day = if (sameMonth) word else "${c.get(Calendar.MONTH) + 1}月${c.get(Calendar.DAY_OF_MONTH)}日"
            assertEquals("更新于 $day 晚上 20:05", text(c))
        }
        // another month of this year: month and day; another year: the year too
        val otherMonth = at(0, 8).apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, if (get(Calendar.MONTH) < 6) 1 else -1) }
        assertEquals("更新于 ${otherMonth.get(Calendar.MONTH) + 1}月1日 早上 08:05", text(otherMonth))
        // Calendar months count from 0, so month 2 is March.
        assertEquals("更新于 2001年3月4日 早上 08:05", text(Calendar.getInstance().apply { set(2001, 2, 4, 8, 5) }))
    }

    @Test
    fun stringUtilBannerAndCodeRules() {
        val urls = listOf(H5Data.BANNER_CONTENT + "&id=5", H5Data.DEPARTMENT_SERVICES + "&id=9&type=2", H5Data.DEPARTMENT_SERVICES + "&id=9&type=1", "")
        assertEquals(urls, (1..4).map { StringUtil.getBannerUrl(Banner(5, it, "", 9, 2)) })
        assertEquals(urls, (1..4).map { StringUtil.getBannerUrl(KSBannerBean(5, it, "", 9, 2)) })
        // scanned codes: "kind:value" for departments/orders, "name;address" for devices
        assertEquals(listOf("3", "order:1001", ""), listOf("keshi:3", "x:order:1001", "3").map { StringUtil.getZxingCode(it) })
        assertEquals(listOf("AA:BB", "", ""), listOf("DM-01;AA:BB", "DM-01;", "AA:BB").map { StringUtil.getZxingDeviceCode(it) })
    }

    @Test
    fun dmTimeUtilsRunsOnceLaterOffTheMainThread() {
        val once = CountDownLatch(1)
        var thread: Thread? = null
        val start = System.nanoTime()
        DMTimeUtils.startTimeMethod({ thread = Thread.currentThread(); once.countDown() }, 100)
        assertTrue(once.await(5, TimeUnit.SECONDS))
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(100))
        // The callback calls countDown before await returns here, which makes its write to thread
        // visible on this thread.
        assertNotSame(Looper.getMainLooper().thread, thread)
    }

    @Test
    fun payBeanParcelRoundTrip() {
        val bean = PayBean("39.90", 3, 103, 5, 2, 1, "放门口", 1, "3")
        val parcel = Parcel.obtain()
        bean.writeToParcel(parcel, 0)
        // Rewind first, or createFromParcel would start reading at the end.
        parcel.setDataPosition(0)
        assertEquals(bean, PayBean.CREATOR.createFromParcel(parcel))
    }
}
