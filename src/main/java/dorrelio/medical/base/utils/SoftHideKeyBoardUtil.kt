/*
 * Keeps an activity's content visible above the soft keyboard by shrinking the content root to the
 * visible window height. assistActivity creates an instance that registers a global-layout
 * listener in init. The listener holds the only reference to that instance and calls
 * possiblyResizeChildOfContent on every layout pass.
 */
package dorrelio.medical.base.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * 软键盘弹出时把页面高度缩到可见区域，避免输入框被遮挡
 */
class SoftHideKeyBoardUtil private constructor(activity: Activity) {

    companion object {
        fun assistActivity(activity: Activity) {
            SoftHideKeyBoardUtil(activity)
        }
    }

    private val mChildOfContent: View =
            activity.findViewById<FrameLayout>(android.R.id.content).getChildAt(0)
    private var usableHeightPrevious = 0

    init {
        mChildOfContent.viewTreeObserver.addOnGlobalLayoutListener { possiblyResizeChildOfContent() }
    }

    private fun possiblyResizeChildOfContent() {
        val rect = Rect()
        mChildOfContent.getWindowVisibleDisplayFrame(rect)
        val usableHeightNow = rect.bottom - rect.top
        // usableHeightPrevious starts at 0, so the first pass always applies a height. The layout
        // that requestLayout triggers then sees the same height and does nothing. Example: root
        // 2000, visible 1100 gives a difference of 900, which is above 500, so the height becomes
        // 1100. Visible 1920 gives a difference of 80, so the height goes back to MATCH_PARENT.
        if (usableHeightNow != usableHeightPrevious) {
            val totalHeight = mChildOfContent.rootView.height
            val heightDifference = totalHeight - usableHeightNow
            // 差值超过四分之一屏时认为键盘弹出
            mChildOfContent.layoutParams.height = if (heightDifference > totalHeight / 4) {
                usableHeightNow
            } else {
                ViewGroup.LayoutParams.MATCH_PARENT
            }
            mChildOfContent.requestLayout()
            usableHeightPrevious = usableHeightNow
        }
    }
}
