/*
 * Supplies a chat-panel plugin with a fixed icon and the title "服务". Its click and activity-result
 * callbacks do nothing, so it only shows up in the panel.
 */
package dorrelio.medical.doctor.im

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import io.rong.imkit.RongExtension
import io.rong.imkit.plugin.IPluginModule
import dorrelio.medical.base.R

class ServicePlugin : IPluginModule {
    override fun obtainDrawable(context: Context?): Drawable? {
        // With a null context there is nothing to load the resource from, so the icon is null.
        return context?.let {
            ContextCompat.getDrawable(it, R.mipmap.ic_im_service)
        }
    }

    override fun obtainTitle(context: Context?): String {
        return "服务"
    }

    override fun onClick(currentFragment: Fragment, extension: RongExtension) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}


}
