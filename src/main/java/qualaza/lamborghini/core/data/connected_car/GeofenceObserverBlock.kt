/*
 * Completes the given CompletableDeferred with the vehicle's first geofence observer state that is
 * not Loading, as a suspend function type taking a CoroutineScope.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first

internal class GeofenceObserverBlock(
    private val vehicle: ConnectedVehicle,
    private val deferred: CompletableDeferred<Result<Void?>?>
) : suspend (CoroutineScope) -> Unit {
    /**
     * first ends only when complete returns true, meaning this call moved the deferred out of its
     * active state.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Wait until geofence observer returns a result state that is not `Loading`
        vehicle.geofenceObserverFlow
            .filterNot { it is Result.Loading }
            .first { deferred.complete(it) }
    }
}
