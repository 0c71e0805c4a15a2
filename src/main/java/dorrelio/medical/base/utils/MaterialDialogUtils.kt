/*
 * Builds a MaterialDialog around a custom layout, sets a title only when the text is non-empty,
 * and applies the cancelable flag. The dialog is returned without being shown, so callers must
 * call show() themselves.
 */
package dorrelio.medical.base.utils

import android.content.Context

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView

/**
 * material-dialogs 弹窗
 */
object MaterialDialogUtils {

    /**
     * 自定义布局的弹窗；title 为空时不显示标题
     */
    fun getCustomDialogs(context: Context, title: String, layoutRes: Int, cancelable: Boolean): MaterialDialog {
        val dialog = MaterialDialog(context).customView(layoutRes)
        if (title.isNotEmpty()) {
            dialog.title(text = title)
        }
        dialog.cancelable(cancelable)
        return dialog
    }
}
