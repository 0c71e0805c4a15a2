/*
 * Starts app-wide services when the process starts: push config, then both Rong SDKs, then a
 * custom message type, its display template and a chat extension module. disconnectBle schedules a
 * delayed Bluetooth disconnect that also clears the shared Zysc.isConnect flag.
 */
package dorrelio.medical.client

import android.os.Handler
import com.clj.fastble.BleManager
import io.rong.imkit.RongExtensionManager
import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.push.RongPushClient
import io.rong.push.pushconfig.PushConfig
import dorrelio.medical.base.common.BaseApplication
import dorrelio.medical.base.utils.Zysc
import dorrelio.medical.doctor.im.DMExtensionModule
import dorrelio.medical.client.im.ServiceMediaMessage
import dorrelio.medical.client.im.ServiceMessageItemProvider

class MainApplication :BaseApplication() {


    override fun onCreate() {
        super.onCreate()
        // Runs before RongIM.init, so the push config is already set when the SDK starts.
        initPush()
        RongIM.init(this,"YOUR_RONG_APP_KEY")
        RongIMClient.init(this,"YOUR_RONG_APP_KEY")
        RongIM.registerMessageType(ServiceMediaMessage::class.java) //注册自定义消息
        RongIM.registerMessageTemplate(ServiceMessageItemProvider())//注册自定义消息的显示方式
        RongExtensionManager.getInstance().registerExtensionModule(DMExtensionModule())//聊天面板的插件
    }


    private fun initPush() {
        val pushConfig = PushConfig.Builder()
                .build()
        RongPushClient.setPushConfig(pushConfig)
    }

    // 20 秒后断开蓝牙设备
    fun disconnectBle(){
        // Handler() uses the calling thread's Looper, which must exist; the delay is 20000 ms.
        Handler().postDelayed({
            BleManager.getInstance().disconnect(Zysc.medicalBleDevice)
            Zysc.isConnect = false
        },20000)
    }





}
