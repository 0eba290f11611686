/*
 * Implements Dispatcher by launching each function as its own coroutine in a scope tied to
 * WorkerScope, optionally after waiting first.
 */
package technology.cariad.cat.remoteparkassist

import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import technology.cariad.cat.remoteparkassist.deprecated.utility.coroutines.WorkerScope

internal class CoroutineDispatcher(coroutineName: String, private val dispatchContext: CoroutineContext = WorkerScope.coroutineContext)
    : Dispatcher, CoroutineScope {
    /**
     * Supervisor child of WorkerScope.job, so one failing function does not cancel the other
     * launches, while cancelling WorkerScope's job still cancels them all.
     */
    private val job = SupervisorJob(WorkerScope.job)
    override val coroutineContext = WorkerScope.coroutineContext + job + CoroutineName(coroutineName)

    override fun dispatch(function: () -> Unit) {
        launch(dispatchContext) {
            function()
        }
    }

    override fun dispatch(delay: Long, delayUnit: TimeUnit, function: () -> Unit) {
        launch(dispatchContext) {
            // Converts to milliseconds for delay(), e.g. 2 SECONDS becomes 2000.
            delay(TimeUnit.MILLISECONDS.convert(delay, delayUnit))
            function()
        }
    }
}
