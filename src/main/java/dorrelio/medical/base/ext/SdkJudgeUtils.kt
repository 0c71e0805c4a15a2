package dorrelio.medical.base.ext

import android.os.Build

/**
 * Runs isMethod on API 21 or higher, otherwise elseMethod2, which defaults to doing nothing.
 */
inline fun judgeSdk21(isMethod: () -> Unit, elseMethod2: () -> Unit = {}) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        isMethod()
    } else {
        elseMethod2()
    }
}
