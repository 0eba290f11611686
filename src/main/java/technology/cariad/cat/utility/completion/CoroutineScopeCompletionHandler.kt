package technology.cariad.cat.utility.completion

import java.util.concurrent.TimeUnit

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import technology.cariad.cat.utility.coroutines.StaticLoggingCoroutineExceptionHandler

/**
 * Implementation of the CompletionHandler interface using a CoroutineScope to handle runnables.
 *
 * @param coroutineScope the CoroutineScope used for the internal CoroutineScope.launch calls
 * @param coroutineContext the CoroutineContext used for the CoroutineScope.launch calls
 */
class CoroutineScopeCompletionHandler(
    private val coroutineScope: CoroutineScope,
    private val coroutineContext: CoroutineContext = StaticLoggingCoroutineExceptionHandler
) : CompletionHandler {
    /**
     * Enqueue the given runnable to run immediately.
     */
    override fun post(runnable: Runnable) {
        // Failures go to coroutineContext, which by default is
        // StaticLoggingCoroutineExceptionHandler. Cancelling coroutineScope cancels runnables that
        // have not started.
        coroutineScope.launch(coroutineContext) { runnable.run() }
    }

    /**
     * Enqueue the given runnable to run **after** at least [delay] in [timeUnit].
     */
    override fun postDelayed(delay: Long, timeUnit: TimeUnit, runnable: Runnable) {
        coroutineScope.launch(coroutineContext) {
            // delay suspends without blocking a thread and ends early if the scope is cancelled,
            // in which case runnable never runs. toMillis truncates, e.g. 999 MICROSECONDS gives 0
            // ms.
            delay(timeUnit.toMillis(delay))
            runnable.run()
        }
    }

    /**
     * Does nothing, started jobs are not tracked.
     */
    override fun stop(immediately: Boolean) {
        /// Started jobs are not tracked, so none of them is cancelled here.
    }
}
