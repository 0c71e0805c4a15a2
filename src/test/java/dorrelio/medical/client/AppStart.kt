package dorrelio.medical.client

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dorrelio.medical.client.ui.activity.account.LauncherActivity
import dorrelio.medical.client.ui.activity.account.LoginActivity
import kotlinx.android.synthetic.main.activity_login.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * README's start command, not a test of the suite (surefire runs it only when named with
 * -Dtest=AppStart): starts the backend stand-in on this machine, then the app as Android does,
 * MainApplication and the launcher activity, follows the screen it routes to, signs in there when
 * -Dmobile and -Dpassword are given, and prints the screen reached with a PNG of it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        // The default argument is built first. Backend.start() sets the property there, so the
        // address printed is the one just set.
        println("backend stand-in: " + System.getProperty("dorrelio.api.url", "http://127.0.0.1:${Backend.start()}/"))
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // If the launcher starts nothing, the report is about the launcher itself.
        var screen: Activity = nextActivity(launcher) ?: launcher
        val mobile = System.getProperty("mobile").orEmpty()
        if (mobile.isNotEmpty() && screen is LoginActivity) {
            // Dismisses the latest dialog, if there is one, before the form is filled in.
            ShadowDialog.getLatestDialog()?.dismiss()
            screen.etPhone.setText(mobile)
            screen.etPsd.setText(System.getProperty("password").orEmpty())
            screen.cbAgree.isChecked = true
            screen.btnLogin.performClick()
            // A val pins the login screen for the lambda, because screen is reassigned on the next
            // line.
            val login = screen
            waitUntil { login.isFinishing }
            screen = nextActivity(login) ?: login
            // The condition never holds, so this always waits the full 3 s, letting the next
            // screen's requests and looper tasks run.
            waitUntil(3_000) { false }
        }
        println("screen: " + screen.javaClass.name)
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        println("texts: " + texts(screen.window.decorView).joinToString(" | "))
        if (dialog != null) println("dialog over it: " + texts(dialog.window!!.decorView).joinToString(" | "))
        val root = screen.window.decorView
        val png = File("target/app-start.png").absoluteFile
        // createBitmap rejects a zero width or height, and a view that was never laid out measures
        // 0.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Creates target/ on the first run.
        png.parentFile.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("picture: $png")
    }

    /**
     * Collects the non-blank texts of visible views, depth-first in child order. A hidden group
     * hides everything inside it.
     */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() })
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
