/*
 * Runs each runnable inside a coroutine launched in the given scope and context, with an optional
 * delay first. A completion handler logs any throwable the job ended with and reports it to the
 * delegate, together with the original runnable. Cancelling the scope also counts, since the
 * handler then receives a CancellationException. stop only sets a flag. After that, new run or
 * runDelayed calls throw IllegalStateException, while coroutines that were already launched keep
 * going.
 */
package technology.cariad.cat.utility.worker

import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import technology.cariad.cat.logger.L
import technology.cariad.cat.utility.coroutines.WorkerScope
import technology.cariad.cat.utility.extensions.MODULE_NAME

class CoroutineScopeWorker constructor(
    val coroutineScope: CoroutineScope = WorkerScope,
    val coroutineContext: CoroutineContext = WorkerScope.coroutineContext,
    private val logMessage: () -> Any = {
        "invokeOnCompletion(): Runnable failed within a coroutine."
    }
) : Worker {

    override var delegate: Worker.Delegate? = null

    // Checked before every launch. stop sets it to true and nothing in this class sets it back.
    var stopped: Boolean = false

    override fun run(runnable: Runnable) {

        if (stopped) {
            throw IllegalStateException("Stopped.")
        }

        coroutineScope.launch(coroutineContext) {
            runnable.run()
        }.invokeOnCompletion {
            if (it != null) {
                L.w(MODULE_NAME, it, logMessage)
                delegate?.runnableFailed(
                    runnable = runnable,
                    throwable = it
                )
            }
        }
    }

    override fun runDelayed(delay: Long, timeUnit: TimeUnit, runnable: Runnable) {

        if (stopped) {
            throw IllegalStateException("Stopped.")
        }

        coroutineScope.launch(coroutineContext) {
            // delay suspends instead of blocking a thread. toMillis truncates, so a delay of 1500
            // microseconds waits 1 ms.
            kotlinx.coroutines.delay(timeUnit.toMillis(delay))
            runnable.run()
        }.invokeOnCompletion {
            if (it != null) {
                L.w(MODULE_NAME, it, logMessage)
                delegate?.runnableFailed(
                    runnable = runnable,
                    throwable = it
                )
            }
        }
    }

    override fun stop(immediately: Boolean) {
        stopped = true
    }
}
