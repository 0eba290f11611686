/*
 * A single app-wide coroutine scope for background work on the IO dispatcher; its SupervisorJob
 * keeps one child's failure from cancelling the others, and uncaught failures are logged.
 */
package technology.cariad.cat.utility.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

object WorkerScope : CoroutineScope {
    val job: Job = SupervisorJob()

    override val coroutineContext: CoroutineContext =
        job + Dispatchers.IO + CoroutineName("WorkerScope") + LoggingCoroutineExceptionHandler {
            "handleException(): Uncaught exception occurred in Worker coroutines."
        }
}
