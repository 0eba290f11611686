/*
 * Fetches the vehicle's remote auxiliary heating, publishes it through updatedServiceOnChannel,
 * then completes the shared job with Success(null).
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.CompletableDeferred

class ToggleRemoteHeatingUpdateService(
    private val vehicle: ConnectedVehicle,
    private val job: CompletableDeferred<Result<Void?>?>
) {

    suspend operator fun invoke() {
        val auxHeating = vehicle.getRemoteAuxiliaryHeating()
        vehicle.updatedServiceOnChannel(auxHeating)
        // This has no effect if an error callback already completed the job with Failed.
        job.complete(Result.Success(null))
    }
}
