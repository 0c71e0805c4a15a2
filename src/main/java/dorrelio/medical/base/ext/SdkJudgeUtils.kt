package dorrelio.medical.base.ext

import android.os.Build

/**
 * Runs isMethod on API 21 or higher, otherwise elseMethod, which defaults to doing nothing.
 */
inline fun judgeSdk21(isMethod: () -> Unit, elseMethod: () -> Unit = {}) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        isMethod()
    } else {
        elseMethod()
    }
}
