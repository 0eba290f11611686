/*
 * Completes the shared job with the given operation result, and the returned Boolean is true only
 * for the first completion.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.CompletableDeferred

class ToggleSpeedAlertResultSink(
    private val job: CompletableDeferred<Result<Void?>>
) {

    operator fun invoke(operationResult: Result<Void?>) = job.complete(operationResult)
}
