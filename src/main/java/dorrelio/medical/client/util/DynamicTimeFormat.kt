/*
 * Formats a Date as a Chinese relative timestamp. The parent SimpleDateFormat renders year, date
 * and time separated by spaces. The format method then splits that text and picks a period word
 * from the hour. It chooses how much to show by comparing the date with now, and finally wraps the
 * result in the given pattern.
 */
package dorrelio.medical.client.util

import android.text.TextUtils
import java.text.FieldPosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DynamicTimeFormat(yearFormat: String, dateFormat: String, timeFormat: String, format: String) :
        SimpleDateFormat("$yearFormat $dateFormat $timeFormat", locale) {

    /**
     * Pattern for String.format, which receives the result as its single argument; an empty value
     * falls back to "%s", which leaves the text as it is.
     */
    private var mFormat: String = if (TextUtils.isEmpty(format)) "%s" else format

    override fun format(date: Date, toAppendTo: StringBuffer,
                        pos: FieldPosition): StringBuffer {
        val dateBuffer: StringBuffer = super.format(date, toAppendTo, pos)
        // After super.format, the inherited calendar is set to the date being formatted.
        val dateCal = calendar

        val nowCal = Calendar.getInstance()

        //时间只考虑了24小时制
        val hour = dateCal.get(Calendar.HOUR_OF_DAY)
        // Pieces 0, 1 and 2 are the year, date and time parts, so none of the three patterns may
        // contain a space.
        val time = dateBuffer.toString().split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // The index is hour / 6 + 1: hour 3 gives 1, hour 15 gives 3 and hour 23 gives 4.
        val hm = if (hour == 12) {
            //12点显示中午
            moments[0] + " " + time[2]
        } else {
            //0-6 凌晨 6-12 早上 12-18 下午 18-24 晚上
            moments[hour / 6 + 1] + " " + time[2]
        }
        val md = time[1] + " " + hm
        val ymdhm = time[0] + md

        dateBuffer.delete(0, dateBuffer.length)
        if (nowCal.get(Calendar.YEAR) != dateCal.get(Calendar.YEAR)) {
            //不同年
            dateBuffer.append(ymdhm)
        } else {
            if (nowCal.get(Calendar.MONTH) != dateCal.get(Calendar.MONTH)) {
                //不同月
                dateBuffer.append(md)
            } else {
                when (nowCal.get(Calendar.DAY_OF_MONTH) - dateCal.get(Calendar.DAY_OF_MONTH)) {
                    0 -> //当天
                        dateBuffer.append(hm)
                    1 -> //昨天
                        dateBuffer.append("昨天").append(" ").append(hm)
                    2 -> //前天
                        dateBuffer.append("前天").append(" ").append(hm)
                    in 3..6 -> {

                        if (nowCal.get(Calendar.WEEK_OF_MONTH) != dateCal.get(Calendar.WEEK_OF_MONTH)) {
                            //不同星期
                            dateBuffer.append(md)
                        } else if (dateCal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
                            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so Monday, which is 2, maps
                            // to weeks[1].
                            dateBuffer.append(weeks[dateCal.get(Calendar.DAY_OF_WEEK) - 1]).append(' ').append(hm)
                        } else {
                            dateBuffer.append(md)
                        }
                    }
                    else -> dateBuffer.append(md)
                }

            }
        }

        val length = dateBuffer.length

        // Appending the wrapped text and then deleting the first length characters leaves only the
        // wrapped text in the returned buffer.
        val format = String.format(locale, mFormat, dateBuffer.toString())
        dateBuffer.append(format)
        dateBuffer.delete(0, length)

        return dateBuffer
    }

    companion object {
        private val locale = Locale.CHINA
        private val weeks = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
        private val moments = arrayOf("中午", "凌晨", "早上", "下午", "晚上")
    }

}
