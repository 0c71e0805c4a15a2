/*
 * Keeps process-wide mutable state in companion fields: a BLE device with its MAC address, and
 * wxCode.
 */
package dorrelio.medical.provider.common

import com.clj.fastble.data.BleDevice

object CommonData {

    fun hasDevice():Boolean{
        // Only the device reference is checked, so an empty macAddress does not affect the result.
        return (BluetoothData.medicalBleDevice!=null)
    }

    class BluetoothData{
        companion object{
            var medicalBleDevice:BleDevice?=null


            var macAddress:String=""
        }
    }


    class AppData{
        companion object{
            var wxCode:String?=null

        }
    }
}
