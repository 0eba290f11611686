/*
 * Bridges the toggle request's error callback to a CompletableDeferred: an error completes it with
 * Result.Failed, while success waits for the geofence observer's first non-Loading state and
 * completes with that.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import technology.cariad.cat.logger.L
import technology.cariad.cat.mbb.exceptions.MBBError

/**
 * Callback of toggle geofence enabled or disabled to connected vehicle
 */
internal class ToggleGeofenceCallback(
    private val deferred: CompletableDeferred<Result<Void?>?>,
    private val vehicle: ConnectedVehicle
) : (MBBError?) -> Unit {
    override fun invoke(error: MBBError?) {
        error?.let {
            L.e { it.description }
            // The failure message is the underlying contextualized error's description, which can
            // be null even when the logged description is set.
            deferred.complete(
                Result.Failed(
                    Throwable(
                        it.context.underlyingContextualizedError?.description
                    )
                )
            )
        } ?: run {
            // Launched on the vehicle's scope because invoke cannot suspend, so the callback
            // returns before the deferred completes.
            vehicle.scope.launch {
                // Wait until geofence observer returns a result state that is not `Loading`
                vehicle.geofenceObserverFlow
                    .filterNot { it is Result.Loading }
                    .first { deferred.complete(it) }
            }
        }
    }
}
