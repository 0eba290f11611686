/*
 * Turns status updates for a remote departure time (timer clima) action into one result on a
 * producer channel, then closes the channel. FINISHED fetches the current departure time from the
 * vehicle and sends it as success. SUSPENDED and FAILED send a failure at once.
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

/**
 * Observer of the set timer clima action
 * */
class SetTimerClimaActionObserver(
    private val producerScope: ProducerScope<Result<RemoteDepartureTime>>,
    private val vehicle: ConnectedVehicle,
) : PendingActionCoordinator.ActionObserver<RemoteDepartureTimeAction> {

    /**
     * Left empty, so no available action sends nothing and leaves the channel open.
     */
    override fun onNoActionAvailable() {}

    override fun onActionChanged(
        action: RemoteDepartureTimeAction,
        pendingStatus: PendingStatus,
        error: MBBError?
    ) {

        // Statuses other than the three below fall through to the empty branch, so intermediate
        // updates keep the channel open.
        when (pendingStatus) {

            PendingStatus.FINISHED -> {

                Timber.d("start set timer clima -> SUCCESS -> ${error.toString()} ")


                // The send runs in a launched coroutine because send suspends and this callback
                // does not.
                if (!producerScope.isClosedForSend) {

                    producerScope.launch {

                        val remoteDepartureTime = vehicle.getRemoteDepartureTime()

                        producerScope.send(
                            Result.Success(remoteDepartureTime)
                        )

                        // Closing right after the single send ends the stream after one success
                        // value.
                        producerScope.close()

                    }
                }

            }

            PendingStatus.SUSPENDED -> {

                Timber.e("start set timer clima -> SUSPENDED: ${error?.description ?: ""}")

                // trySendBlocking lets this non-suspending callback deliver the failure; on an
                // already closed channel it returns a failed result instead of throwing.
                producerScope.trySendBlocking(
                    Result.Failed(Throwable(error?.description))
                )

                producerScope.close()

            }

            PendingStatus.FAILED -> {

                val err = action.error

                Timber.e("start set timer clima ->  FAILED  $err - ${error?.description}")

                // Three action errors collapse to GenericError; any other action.error, including
                // null, is mapped from the MBBError argument.
                val customException = when (err) {
                    is RemoteAction.Error.Failed -> OperationException.Companion.GenericError()
                    is RemoteAction.Error.VehicleNotReachable -> OperationException.Companion.GenericError()
                    is RemoteAction.Error.VehicleDoesNotRespond -> OperationException.Companion.GenericError()
                    else -> vehicle.mapMBBError(error)
                }

                producerScope.trySendBlocking(
                    Result.Failed(customException)
                )

                producerScope.close()

            }

            else -> {}
        }
    }
}
