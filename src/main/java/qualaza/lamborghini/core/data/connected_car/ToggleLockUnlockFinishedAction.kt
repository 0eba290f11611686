/*
 * Sends the vehicle's current remote lock state as a single success Result, then closes the
 * producer so the flow ends.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.lock_unlock.RemoteLockUnlock
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.channels.ProducerScope

internal suspend fun ProducerScope<Result<RemoteLockUnlock>>.toggleLockUnlockFinishedAction(vehicle: ConnectedVehicle) {
    send(Result.Success(vehicle.getRemoteLockUnlock()))
    close()
}
