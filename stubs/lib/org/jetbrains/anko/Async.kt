// Stand-in for Anko Commons 0.10.x (org.jetbrains.anko): doAsync { } runs the block on a background thread.
package org.jetbrains.anko

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** Receiver of a doAsync block. */
class AnkoAsyncContext<T>

private val executor: ExecutorService = Executors.newCachedThreadPool { r ->
    Thread(r, "anko-async").apply { isDaemon = true }
}

/**
 * Unlike Anko's doAsync, this takes no exceptionHandler argument.
 */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext<T>()
    return executor.submit<Unit> {
        try {
            context.task()
        } catch (e: Throwable) {
            // an exception of the block ends it; it is printed, not rethrown
            e.printStackTrace()
        }
    }
}
