/*
 * Runs tasks one at a time on a single worker thread with an unbounded queue, and reports every
 * task failure to the supplied handler.
 */
package technology.cariad.cat.lcclog.logger.file

import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Single threaded executor which catches [Throwable]s thrown by the executed tasks
 * and forwards them to [logErrorHandler].
 */
internal class LogExceptionsExecutor(
  private val logErrorHandler: (String, Throwable) -> Unit,
) :
  ThreadPoolExecutor(
    1,
    1,
    0L,
    TimeUnit.MILLISECONDS,
    LinkedBlockingQueue(),
  ) {

  override fun afterExecute(r: Runnable?, t: Throwable?) {
    super.afterExecute(r, t)

    // t is set only when an exception escapes a plain Runnable; submit() wraps tasks in a
    // FutureTask, which stores the exception instead.
    if (t != null) {
      logErrorHandler(
        "LogExceptionsExecutor.afterExecute(): Execution of runnable '$r' failed with exception",
        t,
      )
    } else if (r is FutureTask<*>) {
      try {
        // The task has already finished here, so the near-zero timeout only reads the stored
        // result; ExecutionException carries the task's own failure.
        r.get(1, TimeUnit.NANOSECONDS)
      } catch (e: ExecutionException) {
        logErrorHandler(
          "LogExceptionsExecutor.afterExecute(): Execution of future task '$r' failed",
          e,
        )
      } catch (e: Exception) {
        logErrorHandler(
          "LogExceptionsExecutor.afterExecute(): Unable to execute future task '$r'",
          e,
        )
      }
    }
  }
}
