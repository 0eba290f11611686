/*
 * Completes a valet alert request's deferred: an error fails it through the vehicle's error
 * mapping, otherwise the valet alert observer flow's first non-Loading result is used.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import technology.cariad.cat.mbb.exceptions.MBBError

internal class ValetAlertErrorHandler(
    private val job: CompletableDeferred<Result<Void?>>,
    private val vehicle: ConnectedVehicle
) : (MBBError?) -> Unit {
    override fun invoke(e: MBBError?) {
        if (e != null) {
            job.complete(Result.Failed(vehicle.mapMBBError(e)))
        } else {
            // Runs on the vehicle scope so the callback returns without waiting; a false from
            // complete keeps the collection going.
            vehicle.scope.launch {
                // Complete with the first result that is no longer loading
                vehicle.valetAlertObserverFlow
                    .filterNot { it is Result.Loading }
                    .first { job.complete(it) }
            }
        }
    }
}
