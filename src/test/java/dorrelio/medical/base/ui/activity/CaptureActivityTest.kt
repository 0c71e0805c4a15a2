/*
 * Drives both scanner activities through a camera refusal and the permission dialog that follows.
 * refused() starts the scanner with the intent IntentIntegrator builds and checks that only CAMERA
 * was requested. It then feeds back a denial for that same request code and returns the scanner
 * together with the dialog's custom view, where the buttons live. The test presses the cancel
 * button on one scanner and the settings button on the other.
 */
package dorrelio.medical.base.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.getCustomView
import com.google.zxing.integration.android.IntentIntegrator
import dorrelio.medical.base.R
import dorrelio.medical.client.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Both scanner screens ask for the camera; a refusal shows dialog_permisson, whose buttons close the scanner. */
@RunWith(RobolectricTestRunner::class)
class CaptureActivityTest {

    @Before
    fun setUp() {
        Backend.start()
    }

    /** Opens the scanner as the app does (IntentIntegrator from a screen) and refuses the camera. */
    private fun <T : Activity> refused(capture: Class<T>): Pair<T, View> {
        // IntentIntegrator needs an activity to build the scan intent; this blank one serves only
        // that.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val scanner = Robolectric.buildActivity(capture, IntentIntegrator(host).setCaptureActivity(capture).createScanIntent()).setup().get()
        val asked = shadowOf(scanner).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // Robolectric shows no system prompt, so the denial is delivered by calling the result
        // method directly with the recorded request code.
        scanner.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(dialog.isShowing)
        return scanner to dialog.getCustomView()
    }

    @Test
    fun cameraRefusedDialogCancelOrSettings() {
        val (scanner, dialog) = refused(CustomCaptureActivity::class.java)
        dialog.findViewById<View>(R.id.btnCancel).performClick()
        assertTrue(scanner.isFinishing)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        val (scanner2, dialog2) = refused(CustomCapture2Activity::class.java)
        // the device's Settings app shows app details
        val details = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + scanner2.packageName))
        // Registers a settings activity for the details intent so that it resolves in the test's
        // package manager.
        shadowOf(scanner2.packageManager).addResolveInfoForIntent(details,
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "AppInfo" } })
        dialog2.findViewById<View>(R.id.btnBind).performClick()
        val settings = shadowOf(scanner2.application).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + scanner2.packageName, settings.dataString)
        // The settings button also closes the scanner after starting the details screen.
        assertTrue(scanner2.isFinishing)
    }
}
