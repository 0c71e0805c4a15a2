/*
 * Builds a CoordinatorLayout by hand: an AppBarLayout with one 200-pixel scrollable child above a
 * FrameLayout carrying FixScrollingFooterBehavior. It lays this out at 480 by 800, then moves the
 * app bar and calls onDependentViewChanged directly, reading the list's bottom padding after each
 * step.
 */
package dorrelio.medical.base.widgets

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.coordinatorlayout.widget.CoordinatorLayout
import org.robolectric.RuntimeEnvironment
import com.google.android.material.appbar.AppBarLayout
import dorrelio.medical.base.R
import dorrelio.medical.client.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The shop tab's list keeps its last rows reachable: bottom padding = what the app bar can still scroll away. */
@RunWith(RobolectricTestRunner::class)
class FixScrollingFooterBehaviorTest {

    @Before
    fun setUp() {
        Backend.start()
    }

    @Test
    fun bottomPaddingIsTheAppBarsRemainingScrollRange() {
        // The views are created with the app's theme, since AppBarLayout expects an
        // AppCompat-based one.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val parent = CoordinatorLayout(context)
        val appBar = AppBarLayout(context)
        // SCROLL_FLAG_SCROLL makes the child's full 200 pixels the app bar's scroll range; without
        // it the range would be 0.
        appBar.addView(View(context), AppBarLayout.LayoutParams(MATCH_PARENT, 200).apply { scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL })
        parent.addView(appBar, CoordinatorLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        val list = FrameLayout(context)
        val behavior = FixScrollingFooterBehavior()
        parent.addView(list, CoordinatorLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply { this.behavior = behavior })
        // Measuring and laying out gives the app bar its height and top, which the offsets below
        // move.
        parent.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        parent.layout(0, 0, 480, 800)

        // expanded: the whole range pads the list; scrolled 50 up: 150 left; collapsed: nothing
        assertTrue(behavior.onDependentViewChanged(parent, list, appBar))
        assertEquals(200, list.paddingBottom)
        appBar.offsetTopAndBottom(-50)
        assertTrue(behavior.onDependentViewChanged(parent, list, appBar))
        assertEquals(150, list.paddingBottom)
        // A further -150 puts the top at -200, the whole range, so nothing is left to pad; the
        // return value is not checked here.
        appBar.offsetTopAndBottom(-150)
        behavior.onDependentViewChanged(parent, list, appBar)
        assertEquals(0, list.paddingBottom)
    }
}
