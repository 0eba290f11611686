/*
 * Error callback for a honk-and-flash service request that forwards a reported error as a failed
 * Result on the producer channel.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.remote_honk_flash.RemoteHonkAndFlash
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import technology.cariad.cat.mbb.exceptions.MBBError
import timber.log.Timber

internal class ToggleHonkAndFlashErrorCallback(
    private val scope: ProducerScope<Result<RemoteHonkAndFlash>>,
    private val vehicle: ConnectedVehicle
) : (MBBError?) -> Unit {

    override fun invoke(mbbError: MBBError?) {
        // A null error sends nothing. Unlike the action observer, this callback never closes the
        // channel after sending the failure.
        mbbError?.let { error ->
            Timber.e("remoteHonkAndFlashService.performServiceRequest ${error.description}")
            scope.trySendBlocking(Result.Failed(vehicle.mapMBBError(error)))
        }
    }
}
