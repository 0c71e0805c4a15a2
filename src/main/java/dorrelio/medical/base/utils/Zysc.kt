/*
 * Process-wide mutable state for the connected BLE device. DeviceTestActivity writes it on connect
 * callbacks and checks it before sending commands.
 */
package dorrelio.medical.base.utils

import android.bluetooth.BluetoothGattCharacteristic

import com.clj.fastble.data.BleDevice

/**
 * 当前连接的蓝牙设备及其读写用的服务、特征值
 */
object Zysc {
    var medicalBleDevice: BleDevice? = null

    var isConnect = false

    var mServiceUuid: String = ""

    var mCharacteristic: BluetoothGattCharacteristic? = null
}
