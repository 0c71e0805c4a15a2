/*
 * Holds one stack of live activities, pushed on creation and removed on destruction by
 * BaseApplication's callbacks, so finishAllActivity can close every tracked screen.
 */
package dorrelio.medical.base.common

import android.app.Activity

import java.util.Stack

/**
 * Activity管理
 */
class AppManger private constructor() {

    private val activityStack: Stack<Activity> = Stack()

    companion object {
        val instance: AppManger by lazy { AppManger() }
    }

    /**
     * 入栈
     */
    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    /**
     * 出栈
     */
    fun removeActivity(activity: Activity) {
        activityStack.remove(activity)
    }

    /**
     * 关闭所有Activity
     */
    fun finishAllActivity() {
        for (activity in activityStack) {
            activity.finish()
        }
        // Emptied here because finish only requests destruction, so the later onDestroy removals
        // find nothing left to remove.
        activityStack.clear()
    }
}
