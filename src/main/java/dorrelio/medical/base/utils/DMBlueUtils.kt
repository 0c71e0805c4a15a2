/*
 * Wraps FastBle notify, write and read calls for a connected device, each deferred 100 ms on a
 * one-shot Timer thread. startSportNotify scans the device's GATT services, saves a service UUID
 * and the first characteristic that can read, write and notify in Zysc, and subscribes to it. The
 * writes and the read then reuse that saved characteristic, so startSportNotify has to run first.
 * Notification data, read values and write confirmations reach the caller through
 * BleMessageListener.
 */
package dorrelio.medical.base.utils

import android.bluetooth.BluetoothGattCharacteristic
import android.util.Log
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import dorrelio.medical.base.utils.listener.BleMessageListener

/**
 * All members live in the companion object, so they are called on the class without an instance.
 */
class DMBlueUtils {
    companion object {
        var openByte: ByteArray = byteArrayOf(0x01, 0x01, 0x01, 0x01, 0x01)
        /**
         * The single-argument writeToBlue sends this array; since it is a var, reassigning it
         * changes what that write sends.
         */
        var closeByte: ByteArray = byteArrayOf(
            0x73,
            0x06.toByte(),
            0xb8.toByte(),
            0x71,
            0xb0.toByte(),
            0xbb.toByte(),
            0xd7.toByte(),
            0x82.toByte(),
            0x50,
            0xdc.toByte(),
            0x6d,
            0xe4.toByte(),
            0x8d.toByte(),
            0x13,
            0x16,
            0x93.toByte()
        )

        //开始运动时订阅通知

        fun startSportNotify(bleDevice: BleDevice, listener: BleMessageListener) {
            val bluetoothGatt = BleManager.getInstance().getBluetoothGatt(bleDevice)
            // The service list is taken now, when the method is called, while the scan runs 100 ms
            // later.
            val services = bluetoothGatt.services

            DMTimeUtils.startTimeMethod({
                for (bluetoothGattService in services) {
                    val uuid_service = bluetoothGattService.uuid
                    // This is overwritten for each service visited, so after the early return it
                    // holds the service that owns the chosen characteristic.
                    Zysc.mServiceUuid = uuid_service.toString()
                    for (bluetoothGattCharacteristic in bluetoothGattService.characteristics) {
                        val uuid = bluetoothGattCharacteristic.uuid
                        // Infix and binds tighter than >, so each test masks one property bit; for
                        // example, properties 0x1A has the READ, WRITE and NOTIFY bits and passes
                        // all three tests.
                        if (bluetoothGattCharacteristic.properties and BluetoothGattCharacteristic.PROPERTY_READ > 0) {
                            if (bluetoothGattCharacteristic.properties and BluetoothGattCharacteristic.PROPERTY_WRITE > 0) {

                                if (bluetoothGattCharacteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY > 0) {
                                    Zysc.mCharacteristic = bluetoothGattCharacteristic
                                    //将监听到的内容回调给listener
                                    BleManager.getInstance().notify(
                                        bleDevice,
                                        uuid_service.toString(),
                                        uuid.toString(),
                                        object : BleNotifyCallback() {
                                            override fun onCharacteristicChanged(data: ByteArray) {
                                                // Notifications are always reported with code 0.
                                                listener.onReadSuccess(0, data)
                                            }

                                            override fun onNotifyFailure(exception: BleException) {
                                                Log.i("zysc", "订阅失败 " + exception)
                                                listener.isNotify(false)
                                            }

                                            override fun onNotifySuccess() {
                                                Log.i("zysc", "订阅成功")
                                                // This sets the write type to default once
                                                // subscribing succeeds, which affects later writes
                                                // to this characteristic.
                                                bluetoothGattCharacteristic.writeType =
                                                    BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                                                listener.isNotify(true)
                                            }
                                        })


                                    // Only the first match is subscribed. If nothing matches, the
                                    // listener is never called.
                                    return@startTimeMethod
                                }
                            }
                        }

                    }
                }
            }, 100)
        }


        //写入数据
        fun writeToBlue(bleDevice: BleDevice, bs: ByteArray, code: Int, listener: BleMessageListener) {
            // With no saved characteristic, the method returns without calling the listener.
            if (Zysc.mCharacteristic == null) {
                return
            }
            val uuid = Zysc.mCharacteristic?.uuid
            DMTimeUtils.startTimeMethod({
                BleManager.getInstance().write(
                    bleDevice,
                    Zysc.mServiceUuid,
                    uuid.toString(),
                    bs,
                    object : BleWriteCallback() {
                        override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                            Log.e(
                                "zysc",
                                "写入成功"
                            )
                            // The caller's code is echoed back so the listener can tell which
                            // write completed.
                            listener.onWriteSuccess(code, justWrite)
                        }

                        override fun onWriteFailure(exception: BleException) {
                            // A failure is only logged, and the listener hears nothing.
                            Log.e("zysc", "写入失败$exception")
                        }
                    })
            }, 100)
        }

        //开始读
        fun readFromBlue(bleDevice: BleDevice, code: Int, listener: BleMessageListener) {
            DMTimeUtils.startTimeMethod({
                // This reads the value the characteristic object already holds and sends no new
                // read request. The !! throws on the timer thread if startSportNotify never found
                // a characteristic.
                val value = Zysc.mCharacteristic!!.value
                // The listener is called on the Timer thread, not the caller's thread.
                listener.onReadSuccess(code, value)
            }, 100)
        }

        //写入停止时需要的东西

        fun writeToBlue( bleDevice: BleDevice) {
            // This overload sends closeByte to the saved characteristic, with the same guard as
            // above.
            if (Zysc.mCharacteristic == null) {
                return
            }
            val uuid = Zysc.mCharacteristic?.uuid
            DMTimeUtils.startTimeMethod({
                BleManager.getInstance().write(
                    bleDevice,
                    Zysc.mServiceUuid,
                    uuid.toString(),
                    closeByte,
                    object : BleWriteCallback() {
                        // Success and failure are only logged, because this overload takes no
                        // listener.
                        override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                            Log.e(
                                "DMDMDM",
                                "写入成功"
                            )

                        }

                        override fun onWriteFailure(exception: BleException) {
                            Log.e("DMDMDM", "写入失败$exception")
                        }
                    })
            }, 100)
        }
    }
}
