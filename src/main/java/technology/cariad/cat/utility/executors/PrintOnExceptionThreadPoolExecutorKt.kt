/*
 * Logs a failed pool task from an afterExecute hook. A thrown throwable is logged directly;
 * otherwise a finished FutureTask is read so that an exception stored inside it gets logged.
 */
@file:JvmName("PrintOnExceptionThreadPoolExecutorKt")

package technology.cariad.cat.utility.executors

import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

import technology.cariad.cat.logger.L
import technology.cariad.cat.utility.extensions.MODULE_NAME

fun logExecutionError(r: Runnable, t: Throwable?) {
    if (t != null) {
        L.w(
            MODULE_NAME,
            t
        ) { "afterExecute(): Execution of runnable $r failed with exception." }
        return
    }

    (r as? FutureTask<*>)?.takeIf { it.isDone }?.let { future ->
        try {
            // The task is already done, so this never waits. A stored failure comes back as
            // ExecutionException, and a cancelled task ends up in the other branch.
            future.get(1, TimeUnit.NANOSECONDS)
        } catch (e: Exception) {
            if (e is ExecutionException) {
                L.w(
                    MODULE_NAME,
                    e
                ) { "afterExecute(): Execution of future task $r failed." }
            } else {
                L.w(
                    MODULE_NAME,
                    e
                ) { "afterExecute(): Unable to execute future task $r." }
            }
        }
    }
}
