/*
 * Feeds pre-trip climatisation action status callbacks into a producer channel as Result values.
 * On FINISHED the current climatisation state is fetched from the vehicle and sent as Success.
 * SUSPENDED sends the MBBError description as Failed, and FAILED sends a mapped error. The channel
 * is closed after each of these, which completes the consuming flow; other statuses are left
 * alone.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemotePretripClimatisation
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.dashboard.util.OperationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import technology.cariad.cat.mbb.common.RemoteAction
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinator
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.mbb.remotepretripclimatisation.RemotePretripClimatisationAction
import timber.log.Timber

class ClimatisationActionObserver(
    private val scope: ProducerScope<Result<RemotePretripClimatisation>>,
    private val vehicle: ConnectedVehicle
) :
    PendingActionCoordinator.ActionObserver<RemotePretripClimatisationAction> {
    override fun onActionChanged(
        action: RemotePretripClimatisationAction,
        pendingStatus: PendingStatus,
        error: MBBError?,
    ) {
        when (pendingStatus) {
            PendingStatus.FINISHED -> {
                Timber.d("remotePreTripClimatisation Success -> ${error?.toString()} ")
                // Skipping the launch when the channel is closed avoids a fetch whose result could
                // not be sent. Inside, the close follows the send so the Success value is
                // delivered first.
                if (!scope.isClosedForSend) scope.launch {
                    val remotePretripClimatisation = vehicle.getRemotePretripClimatisation()
                    scope.send(Result.Success(remotePretripClimatisation))
                    scope.close()
                }
            }

            PendingStatus.SUSPENDED -> {
                Timber.e("remotePreTripClimatisation -> SUSPENDED: ${error?.description ?: ""}")
                // With a null error the Throwable has a null message, so the Failed result then
                // carries no description.
                scope.trySendBlocking(Result.Failed(Throwable(error?.description)))
                scope.close()
            }

            PendingStatus.FAILED -> {
                Timber.e("remotePreTripClimatisation -> FAILED  ${action.error} - ${error?.description}")
                // For example, a VehicleNotReachable action error yields GenericError even when an
                // MBBError is present; only other errors go through vehicle.mapMBBError.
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
