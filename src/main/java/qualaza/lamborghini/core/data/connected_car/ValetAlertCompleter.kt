/*
 * Forwards a result into the shared deferred, returning true only when this call is what completes
 * it.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.CompletableDeferred

internal class ValetAlertCompleter(
    private val job: CompletableDeferred<Result<Void?>>
) : suspend (Result<Void?>) -> Boolean {
    override suspend fun invoke(result: Result<Void?>) = job.complete(result)
}
