/*
 * Holds one process-wide RxBus Bus, created on first access under a lock; ThreadEnforcer.ANY
 * allows posting from any thread.
 */
package dorrelio.medical.base.rx

import com.hwangjr.rxbus.Bus
import com.hwangjr.rxbus.thread.ThreadEnforcer

import kotlin.LazyThreadSafetyMode

class DMBus private constructor() {

    companion object {
        val mBus by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Bus(ThreadEnforcer.ANY)
        }
    }
}
