// Stand-in for Anko's support-v4 part (org.jetbrains.anko.support.v4): startActivity<T>(vararg extras) and
// toast(text) on an androidx Fragment.
package org.jetbrains.anko.support.v4

import android.app.Activity
import android.widget.Toast
import androidx.fragment.app.Fragment
import org.jetbrains.anko.createIntent

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(createIntent(requireActivity(), T::class.java, params))

fun Fragment.toast(text: CharSequence) = Toast.makeText(requireActivity(), text, Toast.LENGTH_SHORT).show()
