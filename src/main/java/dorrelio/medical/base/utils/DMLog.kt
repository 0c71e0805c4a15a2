/*
 * Sends verbose logs with a caller-given tag to LogUtils.
 */
package dorrelio.medical.base.utils

import com.blankj.utilcode.util.LogUtils

object DMLog {

    /**
     * log信息
     */
    fun logV(tag: String, content: Any) {
        LogUtils.vTag(tag, content)
    }
}
