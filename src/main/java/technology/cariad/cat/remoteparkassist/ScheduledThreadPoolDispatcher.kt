/*
 * Runs dispatched functions on an executor with a core pool size of one, either at once or after a
 * delay. Shutdown and rejection both surface as IllegalStateException, so callers handle one
 * exception type.
 */
package technology.cariad.cat.remoteparkassist

import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit

import technology.cariad.cat.remoteparkassist.deprecated.utility.executors.PrintOnExceptionScheduledThreadPoolExecutor

internal class ScheduledThreadPoolDispatcher(threadNamePrefix: String): Dispatcher {
    private val scheduledExecutorService: PrintOnExceptionScheduledThreadPoolExecutor = PrintOnExceptionScheduledThreadPoolExecutor(
        corePoolSize = 1,
        threadNamePrefix = threadNamePrefix,
    )

    override fun dispatch(delay: Long, delayUnit: TimeUnit, function: () -> Unit) {
        // The explicit check gives a clear message, and a shutdown that happens after it still
        // surfaces through the RejectedExecutionException branch.
        if (scheduledExecutorService.isShutdown) {
            throw IllegalStateException("scheduledExecutorService shutdown")
        }
        try {
            scheduledExecutorService.schedule({
                function()
            }, delay, delayUnit)
        } catch (exception: RejectedExecutionException) {
            // The rejection is kept as the cause, so the executor's reason stays visible.
            throw IllegalStateException(exception)
        }
    }

    override fun dispatch(function: () -> Unit) {
        if (scheduledExecutorService.isShutdown) {
            throw IllegalStateException("scheduledExecutorService shutdown")
        }
        try {
            // The Future from submit is dropped, so the caller gets no handle on the task.
            scheduledExecutorService.submit {
                function()
            }
        } catch (exception: RejectedExecutionException) {
            throw IllegalStateException(exception)
        }
    }
}
