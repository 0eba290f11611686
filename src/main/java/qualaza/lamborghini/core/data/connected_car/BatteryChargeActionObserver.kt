/*
 * Turns status updates of a pending remote battery charge action into Result values on a producer
 * channel. FINISHED reads the vehicle's current charge service and sends it as Success, while
 * SUSPENDED and FAILED send Failed. Each of those three statuses then closes the channel, which
 * ends the flow that owns it. Any other status is ignored, and the channel stays open for later
 * updates.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemoteBatteryChargeService
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.dashboard.util.OperationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import technology.cariad.cat.mbb.common.RemoteAction
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinator
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.mbb.remotebatterycharge.RemoteBatteryChargeAction
import timber.log.Timber

class BatteryChargeActionObserver(
    private val scope: ProducerScope<Result<RemoteBatteryChargeService>>,
    private val vehicle: ConnectedVehicle
) :
    PendingActionCoordinator.ActionObserver<RemoteBatteryChargeAction> {
    override fun onActionChanged(
        action: RemoteBatteryChargeAction,
        pendingStatus: PendingStatus,
        error: MBBError?,
    ) {
        when (pendingStatus) {
            PendingStatus.FINISHED -> {
                Timber.d("Success -> ${error?.toString()} ")
                // The launched coroutine lets this callback return without waiting for the read or
                // the send. The closed check skips that work once the channel has ended.
                if (!scope.isClosedForSend) scope.launch {
                    val remoteBatteryCharge = vehicle.getRemoteBatteryCharge()
                    scope.send(Result.Success(remoteBatteryCharge))
                    scope.close()
                }
            }

            PendingStatus.SUSPENDED -> {
                Timber.e("remoteBatteryCharge -> SUSPENDED: ${error?.description ?: ""}")
                // trySendBlocking holds the callback thread until the value is accepted or the
                // channel closes, so the close below cannot come first.
                scope.trySendBlocking(Result.Failed(Throwable(error?.description)))
                scope.close()
            }

            PendingStatus.FAILED -> {
                Timber.e("remoteBatteryCharge -> FAILED  ${action.error} - ${error?.description}")
                // Three kinds of action error (failed, vehicle not reachable, vehicle does not
                // respond) become GenericError. Any other case, including no action error, is
                // mapped from the MBBError.
                scope.trySendBlocking(
                    Result.Failed(
                        when (action.error) {
                            is RemoteAction.Error.Failed -> OperationException.Companion.GenericError()
                            is RemoteAction.Error.VehicleNotReachable -> OperationException.Companion.GenericError()
                            is RemoteAction.Error.VehicleDoesNotRespond -> OperationException.Companion.GenericError()
                            else -> vehicle.mapMBBError(error)
                        }
                    )
                )
                scope.close()
            }

            else -> {}
        }
    }

    override fun onNoActionAvailable() {}
}
