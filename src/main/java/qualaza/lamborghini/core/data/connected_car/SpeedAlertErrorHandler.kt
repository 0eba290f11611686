/*
 * Completes a speed alert toggle's deferred: a reported error fails it at once, while success
 * waits for the speed observer flow's first settled result.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import technology.cariad.cat.mbb.exceptions.MBBError
import timber.log.Timber

internal class SpeedAlertErrorHandler(
    private val job: CompletableDeferred<Result<Void?>>,
    private val vehicle: ConnectedVehicle
) : (MBBError?) -> Unit {
    override fun invoke(e: MBBError?) {
        if (e != null) {
            Timber.e("toggleSpeedAlert error: ${e.description}")
            job.complete(Result.Failed(vehicle.mapMBBError(e)))
        } else {
            // Null means no error, so the launch returns immediately, and first ends collection
            // only when complete returns true for a value.
            vehicle.scope.launch {
                // Complete with the first result that is no longer loading
                vehicle.speedObserverFlow
                    .filterNot { it is Result.Loading }
                    .first { job.complete(it) }
            }
        }
    }
}
