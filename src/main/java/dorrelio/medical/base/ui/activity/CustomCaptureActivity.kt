/*
 * Runs a barcode scanning screen built on the activity_zxing_layout layout. onCreate sets a
 * translucent status bar and a "扫一扫" toolbar, then builds a CaptureManager around the layout's
 * DecoratedBarcodeView, configures it from the intent and saved state, and starts decoding. The
 * resume, pause, destroy and save-state callbacks pass through to that manager in step with the
 * activity. A denied permission result opens a dialog that either closes the screen or sends the
 * user to the app's settings.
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

import dorrelio.medical.base.R
import dorrelio.medical.base.ext.onClick
import dorrelio.medical.base.utils.MaterialDialogUtils

class CustomCaptureActivity : BaseActivity() {

    /**
     * Set once in onCreate; the overrides below use !!, so they throw if onCreate has not yet
     * created the manager.
     */
    private var mCaptureManager:CaptureManager? = null //CaptureManager管理相机
    private var mBarcodeView: DecoratedBarcodeView? = null  //zxingview

    override fun getLayoutId(): Int {
        return R.layout.activity_zxing_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindow()
        initToolbar(
                findViewById<Toolbar>(R.id.dmToolbar), "扫一扫")
        // Throws if the layout has no DecoratedBarcodeView under this id.
        mBarcodeView = findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner)//自定义控件
        mCaptureManager = CaptureManager(this, mBarcodeView!!) //构造实例
        // Must come before decode() so that the intent's scan options and the restored state are
        // in place when scanning starts.
        mCaptureManager!!.initializeFromIntent(intent, savedInstanceState)
        mCaptureManager!!.decode()  //开始解码
    }
    private fun initWindow() {
        // Only from KitKat on; older versions keep their window flags. The bitwise OR adds the
        // flag without dropping others.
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
        // Gives the manager a chance to store its state, which onCreate passes back through
        // initializeFromIntent after recreation.
        mCaptureManager!!.onSaveInstanceState(outState)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // Only the first entry is checked and requestCode is not compared; an empty grantResults
        // array takes the denial branch.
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
                // After opening the settings page the activity finishes, as the cancel button also
                // does, so the scan does not carry on.
                PermissionUtils.launchAppDetailsSettings()
                dialog.dismiss()
                finish()
            }
            dialog.show()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The key goes to the barcode view first; super handles it only when the view returns
        // false.
        return mBarcodeView!!.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun initView() {

    }

    override fun widgetClick(v: View) {

    }


}
