/*
 * Tracks a pending remote battery charge action for plug unlocking and reports its outcome through
 * a producer scope. On FINISHED it launches a coroutine in that scope that has the vehicle send
 * the charge service, and it leaves the channel open for that emission. FAILED and SUSPENDED send
 * a failed result and then close the channel. Other statuses are ignored.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemoteBatteryChargeService
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.dashboard.util.OperationException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.launch
import technology.cariad.cat.mbb.common.RemoteAction
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinator
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.mbb.remotebatterycharge.RemoteBatteryChargeAction
import timber.log.Timber

class PlugUnlockActionObserver(
    private val producerScope: ProducerScope<Result<RemoteBatteryChargeService>>,
    private val vehicle: ConnectedVehicle,
) :
    PendingActionCoordinator.ActionObserver<RemoteBatteryChargeAction> {

    override fun onActionChanged(
        action: RemoteBatteryChargeAction,
        pendingStatus: PendingStatus,
        error: MBBError?
    ) {
        when (pendingStatus) {
            PendingStatus.FINISHED -> {
                Timber.d("Success -> ${error?.toString()} ")
                // The isClosedForSend check skips launching a send when the channel has already
                // been closed, for example by an earlier failure.
                if (!producerScope.isClosedForSend) {
                    producerScope.launch {
                        vehicle.sendRemoteBatteryCharge(producerScope)
                    }
                }
            }

            PendingStatus.FAILED -> {
                Timber.e("plug unlock -> FAILED  ${action.error} - ${error?.description}")
                // Failed, unreachable and non-responding vehicle errors all become a generic
                // operation error. Any other action error, or none, falls back to the mapped MBB
                // error.
                producerScope.trySendBlocking(
                    Result.Failed(
                        when (action.error) {
                            is RemoteAction.Error.Failed -> OperationException.Companion.GenericError()
                            is RemoteAction.Error.VehicleNotReachable -> OperationException.Companion.GenericError()
                            is RemoteAction.Error.VehicleDoesNotRespond -> OperationException.Companion.GenericError()
                            else -> vehicle.mapMBBError(error)
                        }
                    )
                )
                // Closing the channel ends the producing flow after the failure has been
                // delivered. Later trySendBlocking calls on it then report failure instead of
                // sending.
                producerScope.close()
            }

            PendingStatus.SUSPENDED -> {
                Timber.e(
                    "plug unclock -> SUSPENDED: ${error?.description ?: ""}"
                )
                // The Throwable's message is null when no MBB error is supplied.
                producerScope.trySendBlocking(Result.Failed(Throwable(error?.description)))
                producerScope.close()
            }

            else -> Unit
        }
    }

    override fun onNoActionAvailable() {}
}
