/*
 * Runs tasks one at a time on a single named thread with an unbounded queue, and after each task
 * logs any failure through Sentry's logcat adapter.
 */
package technology.cariad.cat.logger

import io.sentry.android.core.SentryLogcatAdapter
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class LogExceptionsExecutor(threadPrefix: String) :
    ThreadPoolExecutor(
        1,
        1,
        0L,
        TimeUnit.MILLISECONDS,
        LinkedBlockingQueue(),
        NamedThreadFactory(threadPrefix),
    ) {
    override fun afterExecute(
        r: Runnable?,
        t: Throwable?,
    ) {
        super.afterExecute(r, t)
        // A throwable here means the runnable itself threw, so it is logged and the future check
        // is skipped.
        if (t != null) {
            SentryLogcatAdapter.e(
                "LogExceptionsExecutor",
                "Execution of runnable $r failed with exception",
                t,
            )
            return
        }
        if (r !is FutureTask<*>) {
            return
        }
        // A task given to submit arrives as a FutureTask that keeps its exception instead of
        // throwing it, and get brings it out; the task has already run, so the tiny timeout does
        // not wait.
        try {
            r.get(1, TimeUnit.NANOSECONDS)
        } catch (e: Exception) {
            // ExecutionException wraps a failure inside the task, and anything else, such as
            // cancellation, is logged as unable to execute.
            when (e is ExecutionException) {
                true -> SentryLogcatAdapter.e(
                    "LogExceptionsExecutor",
                    "Execution of future task $r failed",
                    e,
                )
                false -> SentryLogcatAdapter.e(
                    "LogExceptionsExecutor",
                    "Unable to execute future task $r",
                    e,
                )
            }
        }
    }
}
