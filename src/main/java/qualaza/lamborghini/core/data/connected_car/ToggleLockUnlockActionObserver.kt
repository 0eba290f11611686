/*
 * Turns status updates of a pending lock or unlock action into Result values on the producer's
 * channel. The producer registers it on the action coordinator. A FAILED or SUSPENDED status sends
 * one Failed result and closes the channel, which lets the producer's awaitClose return. FINISHED
 * hands off to toggleLockUnlockFinishedAction in a new coroutine without closing the channel here,
 * and any other status is ignored.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.lock_unlock.LockUnlockException
import qualaza.lamborghini.core.domain.entities.connected_car.lock_unlock.RemoteLockUnlock
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.dashboard.util.OperationException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.launch
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinator
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.mbb.remotelockunlock.LockUnlockAction
import technology.cariad.cat.mbb.remotelockunlock.LockUnlockActionError
import timber.log.Timber

class ToggleLockUnlockActionObserver(
    private val producerScope: ProducerScope<Result<RemoteLockUnlock>>,
    private val vehicle: ConnectedVehicle
) : PendingActionCoordinator.ActionObserver<LockUnlockAction> {

    override fun onNoActionAvailable() {
        // Nothing to do
    }

    override fun onActionChanged(
        action: LockUnlockAction,
        pendingStatus: PendingStatus,
        error: MBBError?
    ) {
        when (pendingStatus) {
            PendingStatus.FINISHED -> {
                Timber.d("Success -> $error ")
                // Once a FAILED or SUSPENDED update has closed the channel, no finishing work is
                // launched.
                if (!producerScope.isClosedForSend) {
                    producerScope.launch { producerScope.toggleLockUnlockFinishedAction(vehicle) }
                }
            }
            PendingStatus.FAILED -> {
                Timber.e("toggleLockUnlock -> FAILED  ${action.error?.value} - ${error?.description}")
                // Known gateway and vehicle-state errors get specific exceptions: for example,
                // vehicleDoorOpen becomes LockUnlockException.VehicleDoorOpen, while a null or
                // unlisted action error falls back to vehicle.mapMBBError(error).
                val customError: Throwable = when (action.error) {
                    LockUnlockActionError.gatewayError -> OperationException.Companion.GenericError()
                    LockUnlockActionError.gatewayTimeout -> OperationException.Companion.Timeout()
                    LockUnlockActionError.vehicleDoorOpen -> LockUnlockException.VehicleDoorOpen()
                    LockUnlockActionError.vehicleIgnitionOn -> LockUnlockException.VehicleIgnitionOn()
                    LockUnlockActionError.vehicleNotInParking -> LockUnlockException.VehicleNotInParking()
                    LockUnlockActionError.vehicleNotInParkingOrDoorOpen -> LockUnlockException.VehicleNotInParkingOrDoorOpen()
                    else -> vehicle.mapMBBError(error)
                }
                // The failure is sent before close so collectors still receive it. trySendBlocking
                // blocks this thread rather than suspending, and its result is not checked.
                producerScope.trySendBlocking(Result.Failed(customError))
                producerScope.close()
            }
            PendingStatus.SUSPENDED -> {
                Timber.e("toggleLockUnlock -> SUSPENDED: ${error?.description ?: ""}")
                // With a null error the Throwable has a null message.
                producerScope.trySendBlocking(Result.Failed(Throwable(error?.description)))
                producerScope.close()
            }
            else -> {
            }
        }
    }
}
