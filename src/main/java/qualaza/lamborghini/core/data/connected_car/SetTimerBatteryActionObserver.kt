/*
 * Turns status changes of a remote departure time action into Result values on a callback flow
 * producer. The pending action coordinator calls onActionChanged for each change. SUSPENDED and
 * FAILED each send one failure and then close the channel. FINISHED reads the current departure
 * times from the vehicle in a coroutine, sends them as a success and then closes the channel.
 * Other statuses and onNoActionAvailable leave the channel alone, and
 * SetTimerBatteryRemoveObserver detaches this observer from the coordinator.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemoteDepartureTime
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.dashboard.util.OperationException

import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

import technology.cariad.cat.mbb.common.RemoteAction
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinator
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.mbb.remotedeparturetime.RemoteDepartureTimeAction

import timber.log.Timber

class SetTimerBatteryActionObserver(
    val callbackFlow: ProducerScope<Result<RemoteDepartureTime>>,
    val vehicle: ConnectedVehicle) : PendingActionCoordinator.ActionObserver<RemoteDepartureTimeAction> {

    override fun onNoActionAvailable() {

    }

    override fun onActionChanged(
        action: RemoteDepartureTimeAction,
        pendingStatus: PendingStatus,
        error: MBBError?
    ) {
        when (pendingStatus) {
            PendingStatus.SUSPENDED -> {
                Timber.e("start set timer battery -> SUSPENDED: ${error?.description ?: ""}")
                // trySendBlocking blocks this callback thread until the channel takes the value or
                // is closed, so a full buffer does not drop the failure. The message is null when
                // no error is passed.
                callbackFlow.trySendBlocking(
                    Result.Failed(
                        Throwable(
                            error?.description
                        )
                    )
                )
                // Closing completes the collector's flow, so nothing is delivered after this
                // failure.
                callbackFlow.close()

            }

            PendingStatus.FAILED -> {
                Timber.e("start set timer battery ->  FAILED  ${action.error} - ${error?.description}")
                // The branch depends on the action's own error. The three listed kinds all become
                // the same generic error, and any other kind is translated from the callback's MBB
                // error by the vehicle.
                when (action.error) {
                    is RemoteAction.Error.Failed -> {
                        callbackFlow.trySendBlocking(
                            Result.Failed(
                                OperationException.Companion.GenericError()
                            )
                        )
                        callbackFlow.close()
                    }

                    is RemoteAction.Error.VehicleNotReachable -> {
                        callbackFlow.trySendBlocking(
                            Result.Failed(
                                OperationException.Companion.GenericError()
                            )
                        )
                        callbackFlow.close()
                    }

                    is RemoteAction.Error.VehicleDoesNotRespond -> {
                        callbackFlow.trySendBlocking(
                            Result.Failed(
                                OperationException.Companion.GenericError()
                            )
                        )
                        callbackFlow.close()
                    }

                    else -> {
                        callbackFlow.trySendBlocking(
                            Result.Failed(
                                vehicle.mapMBBError(
                                    error
                                )
                            )
                        )
                        callbackFlow.close()
                    }
                }

            }

            PendingStatus.FINISHED -> {
                Timber.d("start set timer battery -> SUCCESS -> ${error?.toString()} ")
                // A prior SUSPENDED or FAILED status may already have closed the channel. A send
                // on a closed channel would throw, so the fetch is skipped in that case.
                if(!callbackFlow.isClosedForSend) {

                    // The fetch runs in a coroutine launched in the producer's scope, so this
                    // callback returns at once and the fetch is cancelled together with the
                    // producer.
                    callbackFlow.launch {
                        val data = vehicle.getRemoteDepartureTime()
                        callbackFlow.send(
                            Result.Success(
                                data
                            )
                        )
                        // Closing after the one success value ends the flow on this path.
                        callbackFlow.close()
                    }
                }
            }
            else -> {

            }
        }


    }
}
