/*
 * Runs a barcode scanning screen titled "扫一扫". onCreate makes the status bar translucent, sets up
 * the toolbar, wraps the layout's DecoratedBarcodeView in a CaptureManager configured from the
 * launching intent and any saved state, and starts decoding. Each lifecycle override then forwards
 * to that same CaptureManager, so they depend on onCreate having built it. When a permission
 * result comes back denied, a dialog lets the user either close the screen or open the app's
 * settings.
 */
package dorrelio.medical.base.ui.activity

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.afollestad.materialdialogs.customview.getCustomView
import com.blankj.utilcode.util.PermissionUtils
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView

import dorrelio.medical.base.ext.onClick
import dorrelio.medical.base.utils.MaterialDialogUtils
import dorrelio.medical.client.R

class CustomCapture2Activity : BaseActivity() {

    /**
     * Assigned only in onCreate and never cleared; the lifecycle, save-state and key overrides
     * dereference it with !!, so a call to any of them before onCreate has finished throws a
     * NullPointerException.
     */
    private var mCaptureManager: CaptureManager? = null //CaptureManager管理相机
    private var mBarcodeView: DecoratedBarcodeView? = null //zxingview

    override fun getLayoutId(): Int {
        return R.layout.activity_custom_capture2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindow()
        initToolbar(
            findViewById<Toolbar>(R.id.dmToolbar), "扫一扫"
        )
        // The layout must hold a DecoratedBarcodeView with this id; this throws otherwise.
        mBarcodeView = findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner) //自定义控件
        mCaptureManager = CaptureManager(this, mBarcodeView!!) //构造实例
        // Runs before decode() so that options carried by the intent and any restored state apply
        // to the scan that decode() starts.
        mCaptureManager!!.initializeFromIntent(intent, savedInstanceState)
        mCaptureManager!!.decode() //开始解码
    }

    private fun initWindow() {
        // The flag is only applied from KitKat on; below that the window flags stay as they are.
        // The OR keeps flags that are already set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.attributes.flags = window.attributes.flags or
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        }
    }

    override fun onResume() {
        super.onResume()
        mCaptureManager!!.onResume()
    }

    override fun onPause() {
        super.onPause()
        mCaptureManager!!.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mCaptureManager!!.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The state written here comes back as savedInstanceState in onCreate and is handed to
        // initializeFromIntent when the activity is recreated.
        mCaptureManager!!.onSaveInstanceState(outState)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // requestCode and permissions are ignored, and only the first result is checked, so an
        // empty result array is treated as a denial.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mBarcodeView?.resume()
        } else {
            val dialog = MaterialDialogUtils.getCustomDialogs(
                this,
                "",
                R.layout.dialog_permisson,
                false
            )
            val customView = dialog.getCustomView()
            val btnCancel = customView.findViewById<Button>(R.id.btnCancel)
            val btnBind = customView.findViewById<TextView>(R.id.btnBind)
            dialog.cornerRadius(17f)
            btnCancel.onClick {
                dialog.dismiss()
                finish()
            }
            btnBind.onClick {
                // Whichever button is pressed, the activity finishes, so returning from the
                // settings page does not resume this scan.
                PermissionUtils.launchAppDetailsSettings()
                dialog.dismiss()
                finish()
            }
            dialog.show()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The barcode view sees the key first; the activity's normal handling runs only if the
        // view does not consume it.
        return mBarcodeView!!.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun initView() {

    }

    override fun widgetClick(v: View) {

    }
}
