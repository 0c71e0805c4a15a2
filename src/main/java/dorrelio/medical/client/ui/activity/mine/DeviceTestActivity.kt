/*
 * Bluetooth device test screen. Scanning a QR code yields the device address in mac. Connect needs
 * that address, and on success it stores the device in Zysc and CommonData. The notify, open,
 * close and read buttons work only when Zysc holds a device, and pass it to DMBlueUtils with this
 * activity as listener. Every callback, tip and byte dump is appended to tvLog on the UI thread.
 */
package dorrelio.medical.client.ui.activity.mine

import android.bluetooth.BluetoothGatt
import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.google.zxing.integration.android.IntentIntegrator

import kotlinx.android.synthetic.main.activity_device_test.*

import dorrelio.medical.base.ext.onClick
import dorrelio.medical.base.ui.activity.BaseActivity
import dorrelio.medical.base.ui.activity.CustomCapture2Activity
import dorrelio.medical.base.utils.DMBlueUtils
import dorrelio.medical.base.utils.Zysc
import dorrelio.medical.base.utils.data.BleResult
import dorrelio.medical.base.utils.listener.BleMessageListener
import dorrelio.medical.client.MainApplication
import dorrelio.medical.client.R
import dorrelio.medical.client.util.StringUtil
import dorrelio.medical.provider.common.CommonData

/**
 * 功能描述：蓝牙设备测试（扫码取设备地址，连接、订阅、开启、关闭、读取，回调逐条显示）
 */
class DeviceTestActivity : BaseActivity(), BleMessageListener {

    /** 扫码得到的设备地址 */
    private var mac = ""

    override fun getLayoutId(): Int = R.layout.activity_device_test

    override fun initView() {
        initToolbar(dmToolbar, "设备测试")
        // The BLE manager is initialized here before any connect call on this screen.
        BleManager.getInstance().init(application)
        btnScan.onClick(this)
        btnConnect.onClick(this)
        btnNotify.onClick(this)
        btnOpen.onClick(this)
        btnClose.onClick(this)
        btnRead.onClick(this)
    }

    override fun widgetClick(v: View) {
        when (v) {
            //扫描设备二维码
            btnScan -> {
                IntentIntegrator(this).setCaptureActivity(CustomCapture2Activity::class.java).initiateScan()
            }
            //连接设备
            btnConnect -> connect()
            //订阅通知
            btnNotify -> {
                // showTip returns Unit, so "return showTip(...)" logs the hint and leaves the
                // branch when no device is stored.
                val device = Zysc.medicalBleDevice ?: return showTip("请先连接设备")
                DMBlueUtils.startSportNotify(device, this)
            }
            //开启
            btnOpen -> {
                val device = Zysc.medicalBleDevice ?: return showTip("请先连接设备")
                // 1, 2 and 3 are the codes passed for open, close and read. onWriteSuccess and
                // onReadSuccess print the code they receive next to the bytes.
                DMBlueUtils.writeToBlue(device, DMBlueUtils.openByte, 1, this)
            }
            //关闭
            btnClose -> {
                val device = Zysc.medicalBleDevice ?: return showTip("请先连接设备")
                DMBlueUtils.writeToBlue(device, DMBlueUtils.closeByte, 2, this)
            }
            //读取
            btnRead -> {
                val device = Zysc.medicalBleDevice ?: return showTip("请先连接设备")
                DMBlueUtils.readFromBlue(device, 3, this)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returns early when the result is not from a scan request, or when the scan produced no
        // contents, as happens when it is cancelled.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data) ?: return
        val contents = result.contents ?: return
        // 设备二维码为 "名称;地址"
        mac = StringUtil.getZxingDeviceCode(contents)
        // An empty mac is shown as an invalid code and will also make connect refuse to run.
        tvMac.text = if (TextUtils.isEmpty(mac)) "无效的设备二维码" else mac
    }

    private fun connect() {
        if (TextUtils.isEmpty(mac)) {
            showTip("请先扫描设备二维码")
            return
        }
        BleManager.getInstance().connect(mac, object : BleGattCallback() {
            override fun onStartConnect() {
                showTip("开始连接 $mac")
            }

            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                // Only the flag is cleared on failure or disconnect. A device stored earlier stays
                // in Zysc.
                Zysc.isConnect = false
                showTip("连接失败 $exception")
            }

            override fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                // 设备记录在 Zysc 与 CommonData 中
                Zysc.medicalBleDevice = bleDevice
                Zysc.isConnect = true
                // The device and address are also copied into CommonData.BluetoothData for other
                // screens.
                CommonData.BluetoothData.medicalBleDevice = bleDevice
                CommonData.BluetoothData.macAddress = mac
                showTip("连接成功")
            }

            override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                Zysc.isConnect = false
                showTip("连接断开")
            }
        })
    }

    /**
     * Each byte is printed as two uppercase hex digits, separated by spaces. For example, 0x0A and
     * -1 print as "0A FF", because a negative byte is formatted as its unsigned value.
     */
    private fun toHex(data: ByteArray): String = data.joinToString(" ") { String.format("%02X", it) }

    /**
     * 回调可能来自计时线程，统一回到主线程追加显示
     */
    private fun showLog(text: String) {
        runOnUiThread { tvLog.append(text + "\n") }
    }

    override fun isNotify(result: Boolean) {
        showLog(if (result) "订阅成功" else "订阅失败")
    }

    override fun onBleMessageResult(result: BleResult) {
        showLog("氧合血红蛋白:${result.hasOxy} 脱氧血红蛋白:${result.deOxy} TSI:${result.tsi}")
    }

    override fun onWriteSuccess(code: Int, date: ByteArray) {
        showLog("写入成功($code): ${toHex(date)}")
    }

    override fun onReadSuccess(code: Int, data: ByteArray) {
        showLog("读取($code): ${toHex(data)}")
    }

    /**
     * Tips go to the on-screen log instead of a toast, so connection messages and BLE callbacks
     * share one record.
     */
    override fun showTip(str: String) {
        showLog(str)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 测试结束，稍后断开设备
        if (Zysc.medicalBleDevice != null) {
            (application as MainApplication).disconnectBle()
        }
    }
}
