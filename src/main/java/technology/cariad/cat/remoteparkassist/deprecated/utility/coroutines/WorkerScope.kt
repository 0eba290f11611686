/*
 * Process-wide scope for background work on Dispatchers.IO, where uncaught failures are logged
 * rather than propagated.
 */
package technology.cariad.cat.remoteparkassist.deprecated.utility.coroutines

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * A singleton Coroutine scope that uses a background [Dispatchers]. ([Job] = SupervisorJob + [Dispatchers]).
 */
internal object WorkerScope : CoroutineScope {
    /**
     * SupervisorJob keeps one failed child from cancelling its siblings or the scope; cancelling
     * this job stops every coroutine launched here.
     */
    val job = SupervisorJob()

    override val coroutineContext: CoroutineContext = job +
            Dispatchers.IO +
            CoroutineName("WorkerScope") +
            LoggingCoroutineExceptionHandler(
                { "handleException(): Uncaught exception occurred in Worker coroutines." }
            )
}
