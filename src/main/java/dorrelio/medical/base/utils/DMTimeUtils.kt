package dorrelio.medical.base.utils

import java.util.Timer
import java.util.TimerTask

object DMTimeUtils {

    /**
     * 延时几毫秒 做一个动作
     */
    fun startTimeMethod(method: () -> Unit, time: Long): Timer {
        // Each call starts a new Timer with its own thread, which ends after the one run. The
        // returned Timer is the only handle for cancelling it before then.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                method()
                timer.cancel()
            }
        }, time)
        return timer
    }

    /**
     * 延时 time 毫秒后每隔 time 毫秒重复执行
     */
    fun startTimeMethod(method: () -> Unit, times: Long, time: Long): Timer {
        val timer = Timer()
        // The first run is after time ms, then it repeats every time ms until the Timer is
        // cancelled.
        timer.schedule(object : TimerTask() {
            override fun run() {
                method()
            }
        }, time, time)
        return timer
    }

}
