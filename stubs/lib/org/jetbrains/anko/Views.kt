// Stand-in for Anko Commons 0.10.x (org.jetbrains.anko): find<T>(id) on a View.
package org.jetbrains.anko

import android.view.View
import androidx.annotation.IdRes

inline fun <reified T : View> View.find(@IdRes id: Int): T = findViewById<View>(id) as T
