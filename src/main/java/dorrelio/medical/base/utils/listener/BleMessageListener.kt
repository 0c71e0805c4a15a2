/*
 * Callbacks through which a BLE handler reports notify state, parsed BleResult readings, raw read
 * or write bytes with a code, and tip text.
 */
package dorrelio.medical.base.utils.listener

import dorrelio.medical.base.utils.data.BleResult

interface BleMessageListener {
    fun isNotify(result: Boolean)
    fun onBleMessageResult(result: BleResult)
    fun onWriteSuccess(code: Int, date: ByteArray)
    fun onReadSuccess(code: Int, data: ByteArray)

    fun showTip(str: String)
}
