/*
 * Callback for sending a remote heating timer: a non-null error completes the shared job with a
 * Failed result mapped by vehicle.mapMBBError.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.CompletableDeferred
import technology.cariad.cat.mbb.exceptions.MBBError
import timber.log.Timber

class ToggleRemoteHeatingSendTimerCallback(
    private val job: CompletableDeferred<Result<Void?>?>,
    private val vehicle: ConnectedVehicle
) : (MBBError?) -> Unit {

    override fun invoke(error: MBBError?) {
        // A null error does not complete the job, so success must be reported elsewhere.
        if (error != null) {
            Timber.e("remoteHeatingService.sendTimer: ${error.description}")
            job.complete(
                Result.Failed(vehicle.mapMBBError(error))
            )
        }
    }
}
