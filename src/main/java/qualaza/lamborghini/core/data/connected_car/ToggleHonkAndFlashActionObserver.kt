/*
 * Turns pending-action status changes for a remote honk-and-flash request into Result values on a
 * producer channel. In progress sends a loading key chosen by action type. A finished action
 * fetches fresh honk-and-flash state from the vehicle in a coroutine and sends it as a success. A
 * failure maps the action's error code to an exception and sends it as a failure. Both of these
 * outcomes close the channel, so the collecting flow gets one result and ends. Suspended states
 * are only logged and leave the flow open.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.remote_honk_flash.RemoteHonkAndFlash
import qualaza.lamborghini.core.domain.entities.connected_car.remote_honk_flash.RemoteHonkAndFlashException
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.dashboard.util.OperationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinator
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashAction
import technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashActionError
import timber.log.Timber

/**
 * Feeds the given producer and uses the vehicle for refreshed state and error mapping;
 * ToggleHonkAndFlashRemoveObserver unregisters it from the honk-and-flash coordinator.
 */
class ToggleHonkAndFlashActionObserver(
    private val callbackFlow: ProducerScope<Result<RemoteHonkAndFlash>>,
    private val vehicle: ConnectedVehicle
) : PendingActionCoordinator.ActionObserver<RemoteHonkAndFlashAction> {
    //region override PendingActionCoordinator.ActionObserver
    override fun onActionChanged(
        action: RemoteHonkAndFlashAction,
        pendingStatus: PendingStatus,
        mbbError: MBBError?
    ) {
        when (pendingStatus) {
            PendingStatus.IN_PROGRESS -> {
                // trySendBlocking lets this non-suspending callback post to the channel, blocking
                // the thread if the buffer is full; the key only tells a flash apart from a honk
                // and flash.
                callbackFlow.trySendBlocking(
                    Result.LoadingData(
                        if (action.type == RemoteHonkAndFlashAction.Type.FLASH) "flash_request"
                        else "honk_and_flash_request"
                    )
                )
            }
            // Fetching the vehicle state suspends, so it runs in a coroutine launched on the
            // producer scope, and onActionChanged returns before the success is sent.
            PendingStatus.FINISHED ->
                callbackFlow.launch {
                    val honkAndFlash = vehicle.getHonkAndFlash()
                    // The message key is set on the fetched object before sending and uses the
                    // same FLASH test as the loading key.
                    honkAndFlash.successOperationMessage =
                        if (action.type == RemoteHonkAndFlashAction.Type.FLASH)
                            "flash_success_message"
                        else
                            "honk_and_flash_success_message"
                    callbackFlow.trySendBlocking(Result.Success(honkAndFlash))
                    // Closing after the single success ends the collector's flow; any later send
                    // to the closed channel is not checked.
                    callbackFlow.close()
                }
            // Only logged: nothing is sent and the channel stays open, so the flow keeps waiting
            // for a later status.
            PendingStatus.SUSPENDED -> {
                Timber.e("toggleHonkAndFlash SUSPENDED ${mbbError?.description ?: ""}")
            }
            PendingStatus.FAILED -> {
                Timber.e("toggleHonkAndFlash FAILED : ${action.error?.value} - ${mbbError?.description}")
                // Most codes map to honk-and-flash exceptions. codingError,
                // requestDroppedByRequester, vehicleNotResponding and serviceNotCoded become a
                // generic error, and unknownTimeout becomes a timeout. Any other code, including a
                // null action error, falls back to the vehicle's mapping of mbbError.
                val throwable = when (action.error) {
                    RemoteHonkAndFlashActionError.bonnetOpen -> RemoteHonkAndFlashException.BonnetOpen()
                    RemoteHonkAndFlashActionError.centralLockingState -> RemoteHonkAndFlashException.CentralLockingState()
                    RemoteHonkAndFlashActionError.codingError -> OperationException.Companion.GenericError()
                    RemoteHonkAndFlashActionError.convertibleRoofNotLocked -> RemoteHonkAndFlashException.ConvertibleRoofNotLocked()
                    RemoteHonkAndFlashActionError.defect -> RemoteHonkAndFlashException.Defect()
                    RemoteHonkAndFlashActionError.doorOpen -> RemoteHonkAndFlashException.DoorOpen()
                    RemoteHonkAndFlashActionError.functionAlreadyActive -> RemoteHonkAndFlashException.FunctionAlreadyActive()
                    RemoteHonkAndFlashActionError.functionOverridden -> RemoteHonkAndFlashException.FunctionOverridden()
                    RemoteHonkAndFlashActionError.ignitionOn -> RemoteHonkAndFlashException.IgnitionOn()
                    RemoteHonkAndFlashActionError.serviceNotAvailable -> RemoteHonkAndFlashException.ServiceNotAvailable()
                    RemoteHonkAndFlashActionError.keyLeftInLock -> RemoteHonkAndFlashException.KeyLeftInLock()
                    RemoteHonkAndFlashActionError.requestDroppedByRequester -> OperationException.Companion.GenericError()
                    RemoteHonkAndFlashActionError.trunkOpen -> RemoteHonkAndFlashException.TrunkOpen()
                    RemoteHonkAndFlashActionError.vehicleCannotBeReached -> RemoteHonkAndFlashException.VehicleCannotBeReached()
                    RemoteHonkAndFlashActionError.vehicleMoving -> RemoteHonkAndFlashException.VehicleMoving()
                    RemoteHonkAndFlashActionError.vehicleNotResponding -> OperationException.Companion.GenericError()
                    RemoteHonkAndFlashActionError.serviceNotCoded -> OperationException.Companion.GenericError()
                    RemoteHonkAndFlashActionError.userActivatedHonk -> RemoteHonkAndFlashException.UserActivatedHonk()
                    RemoteHonkAndFlashActionError.unknownTimeout -> OperationException.Companion.Timeout()
                    else -> vehicle.mapMBBError(mbbError)
                }
                callbackFlow.trySendBlocking(Result.Failed(throwable))
                // Failure, like success, closes the channel, so one request yields one final
                // result.
                callbackFlow.close()
            }
            else -> {
            }
        }
    }

    /**
     * Nothing is sent, so the channel stays open.
     */
    override fun onNoActionAvailable() {
        //Nothing
    }
    //endregion
}
