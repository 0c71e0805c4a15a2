/*
 * Acts as the entry screen: it runs the push-permission check, then routes to MainActivity when a
 * user token is stored or to LoginActivity otherwise. It finishes itself in both cases, so it is
 * not left on the back stack.
 */
package dorrelio.medical.client.ui.activity.account

import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import io.rong.pushperm.ResultCallback
import io.rong.pushperm.RongPushPremissionsCheckHelper

import dorrelio.medical.base.data.protocol.UserInfo
import dorrelio.medical.base.utils.DMUtils
import dorrelio.medical.base.utils.HawkUtils
import dorrelio.medical.base.utils.UserHawkUtils
import dorrelio.medical.client.R
import dorrelio.medical.client.ui.activity.MainActivity

import org.jetbrains.anko.startActivity

class LauncherActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launcher)


            // Every callback here only logs, so the routing below does not depend on the
            // permission result.
            RongPushPremissionsCheckHelper.checkPermissionsAndShowDialog(this, object : ResultCallback {
                override fun onAreadlyOpened(value: String) {
                    Log.e("RongPushPremissions", "onAreadlyOpened $value")
                }

                override fun onBeforeShowDialog(value: String): Boolean {
                    Log.e("RongPushPremissions", "onBeforeShowDialog $value")
                    return false
                }

                override fun onGoToSetting(value: String) {
                    Log.e("RongPushPremissions", "onGoToSetting $value")
                }

                override fun onFailed(value: String, type: ResultCallback.FailedType) {
                    Log.e("RongPushPremissions", "onFailed $value")
                }
            })

        // A non-empty stored token is treated as a logged-in session.
        if (UserHawkUtils.getUserToken() != "") {
            // The IM connection is made only when a stored UserInfo object is found, and
            // MainActivity still opens without it.
            val userInfo = HawkUtils.getObj("userInfo") as UserInfo?
            if (userInfo != null) {
                DMUtils.connectIM(userInfo.rgToken)
            }
            startActivity<MainActivity>()
        } else {
            startActivity<LoginActivity>()
        }

        finish()
    }
}
