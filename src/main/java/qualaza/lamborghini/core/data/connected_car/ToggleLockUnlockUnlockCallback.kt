/*
 * Error callback for a remote unlock request that turns a reported error into a failed Result on
 * the lock/unlock producer channel.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.lock_unlock.RemoteLockUnlock
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import technology.cariad.cat.mbb.exceptions.MBBError
import timber.log.Timber

internal class ToggleLockUnlockUnlockCallback(
    private val scope: ProducerScope<Result<RemoteLockUnlock>>,
    private val vehicle: ConnectedVehicle
) : (MBBError?) -> Unit {

    override fun invoke(mbbError: MBBError?) {
        // A null error means success, so nothing is sent; in neither case does this callback close
        // the channel.
        mbbError?.let {
            Timber.e("remoteLockUnlockService.unlock: ${it.description}")
            scope.trySendBlocking(Result.Failed(vehicle.mapMBBError(it)))
        }
    }
}
