package technology.cariad.cat.remoteparkassist.deprecated.utility.executors

import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

import technology.cariad.cat.remoteparkassist.Logging

internal fun logExecutionError(r: Runnable, t: Throwable?) {
    var exception = t

    // Non-null t means the runnable itself threw during run.
    if (exception != null) {
        Logging.w("Exception: ${exception.message}. afterExecute(): Execution of runnable $r failed with exception.")
        return
    }

    // Only a FutureTask that is done is inspected; other runnables that completed without throwing
    // are not logged.
    val future = if (r is FutureTask<*> && r.isDone) r else null

    if (future != null) {
        // Exceptions of a future task are only surfaced when its result is retrieved.
        try {
            // The task has already run when this is called, so the 1 ns timeout only keeps get
            // from blocking.
            future.get(1L, TimeUnit.NANOSECONDS)
        } catch (e: Exception) {
            exception = e

            // ExecutionException wraps the task's own failure; cancellation, interruption or
            // timeout are logged as failure to execute.
            when (e) {
                is ExecutionException -> {
                    Logging.w("Exception: ${exception.message}. afterExecute(): Execution of future task $r failed.")
                }
                else -> {
                    Logging.w("Exception: ${exception.message}. afterExecute(): Unable to execute future task $r.")
                }
            }
        }
    }
}
