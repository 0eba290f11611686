/*
 * Forwards status changes of a pending pretrip climatisation action into a producer channel of
 * Result<RemotePretripClimatisation>. A FINISHED status reloads the climatisation state from the
 * vehicle and sends it as Success, while FAILED and SUSPENDED send Failed. All three close the
 * channel afterwards, and any other status leaves it untouched.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemotePretripClimatisation
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.dashboard.util.OperationException

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.launch

import technology.cariad.cat.mbb.common.RemoteAction
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinator
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.mbb.remotepretripclimatisation.RemotePretripClimatisationAction

import timber.log.Timber

class StopClimatisationActionObserver(private val scope: ProducerScope<Result<RemotePretripClimatisation>>,
                                      private val vehicle: ConnectedVehicle) :
    PendingActionCoordinator.ActionObserver<RemotePretripClimatisationAction> {
    override fun onActionChanged(
        action: RemotePretripClimatisationAction,
        pendingStatus: PendingStatus,
        error: MBBError?
    ) {
        when (pendingStatus) {
            PendingStatus.FINISHED -> {
                Timber.d("Success -> ${error?.toString()} ")
                // A closed channel could not take the reloaded state, so no reload is launched.
                if (!scope.isClosedForSend) {
                    // Reload the current climatisation state once the action has completed
                    scope.launch {
                        val result = vehicle.getRemotePretripClimatisation()
                        scope.send(Result.Success(result))
                        // Close comes after send, so the reloaded state is delivered before
                        // collectors see completion.
                        scope.close()
                    }
                }
            }
            PendingStatus.FAILED -> {
                val actionError = action.error
                val errorDescription = error?.description
                Timber.e("remotePreTripClimatisation -> FAILED  $actionError - $errorDescription")
                // Failed, VehicleNotReachable and VehicleDoesNotRespond action errors all become
                // GenericError; other or null action errors are mapped from the MBBError by the
                // vehicle.
                scope.trySendBlocking(Result.Failed(when (actionError) {
                    is RemoteAction.Error.Failed -> OperationException.Companion.GenericError()
                    is RemoteAction.Error.VehicleNotReachable -> OperationException.Companion.GenericError()
                    is RemoteAction.Error.VehicleDoesNotRespond -> OperationException.Companion.GenericError()
                    else -> vehicle.mapMBBError(error)
                }))
                scope.close()
            }
            PendingStatus.SUSPENDED -> {
                val description = error?.description ?: ""
                Timber.e("remotePreTripClimatisation -> SUSPENDED: $description")
                // The empty-string fallback applies to the log only; a null error yields a
                // Throwable with a null message.
                scope.trySendBlocking(Result.Failed(Throwable(error?.description)))
                scope.close()
            }
            else -> {}
        }
    }
    /**
     * With no action to observe, nothing is sent and the channel stays open.
     */
    override fun onNoActionAvailable() { }
}
