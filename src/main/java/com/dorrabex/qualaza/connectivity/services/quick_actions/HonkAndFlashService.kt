/*
 * Runs a remote flash or honk-and-flash request for a vehicle and reports its progress through a
 * state flow that the tile reads. flash and honkAndFlash both go through performRequest. It sets
 * the status to PENDING, stores the request type and callbacks in fields, registers the shared
 * pending-action observer and sends the request. The outcome comes back by two routes. The
 * completion callback handles errors at the request level. The observer handles FINISHED, which
 * shows a toast, sets ACTIVE and resets to INACTIVE after three seconds, and FAILED or SUSPENDED,
 * which sets INACTIVE, maps the error to a bottom sheet and clears the action. Every state change
 * goes through the update extension at the end of the file, which overwrites only the fields it is
 * given.
 */
package com.dorrabex.qualaza.connectivity.services.quick_actions

import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import com.dorrabex.qualaza.connectivity.domain.PendingActionObserverResult
import com.dorrabex.qualaza.connectivity.domain.ServiceError
import com.dorrabex.qualaza.connectivity.domain.StatefulConnectedService
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.events.flashBar
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.service
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinator
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.mbb.pendingaction.addActionObserver
import technology.cariad.cat.mbb.pendingaction.clearAsync
import technology.cariad.cat.mbb.pendingaction.removeActionObserver
import technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashAction
import technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashService
import technology.cariad.cat.mbb.remotehonkandflash.ServiceRequest
import technology.cariad.cat.utility.measurement.TimeMeasurement
import technology.cariad.cat.utility.measurement.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Wraps RemoteHonkAndFlashService. The MBB service comes from service.service, and the state
 * starts as a fresh HonkAndFlashServiceState.
 */
class HonkAndFlashService(
    val service: RemoteHonkAndFlashService,
) : StatefulConnectedService<HonkAndFlashServiceState>(
    connectedService = service.service,
    initialStateProvider = { HonkAndFlashServiceState() }
) {

    // Clears the loading flag and leaves the status as it is.
    override fun setAsNotAvailable() {
        // Passing no status keeps the current one; for example, a tile at PENDING stays PENDING
        // but becomes unavailable and not loading.
        _state.update(
            isAvailable = false,
            isLoading = false
        )
    }

    // Maps an MBB error to a service error, using the generic honk-and-flash error as default.
    private fun mapMbbErrorHonkAndFlash(mbbError: MBBError?): ServiceError {
        // The generic error is the fallback used by the else branches of the observer's error
        // mapping and by the request completion callback. It is the only error built here with a
        // second button text.
        return mapMBBError(
            error = mbbError,
            genericError = ServiceError(
                title = "honk_and_flash_generic_error_title",
                description = "honk_and_flash_generic_error_desc",
                firstButtonText = "honk_and_flash_generic_error_first_btn",
                secondButtonText = "honk_and_flash_generic_error_second_btn"
            )
        )
    }
    // delayMillis and useShimmer have no effect here. The tile becomes available and not loading,
    // and no fetch follows.
    override fun refresh(delayMillis: Long?, useShimmer: Boolean) {
        // The status is not touched, so a request already in flight keeps its PENDING, ACTIVE or
        // INACTIVE status through a refresh.
        _state.update(
            isAvailable = true,
            isLoading = false
        )
    }

    // Sends a flash-only request. The type is also stored in currentRequestType, so a later
    // success shows the flash toast instead of the honk-and-flash one.
    fun flash(currentPosition: LatLng, goToContactCenter: () -> Unit) {
        performRequest(
            requestType = RemoteHonkAndFlashAction.Type.FLASH,
            currentPosition = currentPosition,
            goToContactCenter = goToContactCenter
        )
    }

    // Same path as flash, but with HONK_AND_FLASH, which leads to the success_toast_honk_and_flash
    // message when the action finishes.
    fun honkAndFlash(currentPosition: LatLng, goToContactCenter: () -> Unit) {
        performRequest(
            requestType = RemoteHonkAndFlashAction.Type.HONK_AND_FLASH,
            currentPosition = currentPosition,
            goToContactCenter = goToContactCenter
        )
    }

    // Re-runs performRequest with the last type, position and callback. It is handed to every
    // error sheet as onRetry and stays null until the first request.
    private var retryAction: (() -> Unit)? = null
    // The observer callbacks get only the action, status and error, so the contact-center callback
    // of the latest request is kept here and read when the sheet button is pressed.
    private var goToContactCenter: (() -> Unit)? = null
    // Read only to pick the success toast. FLASH picks the flash text, and any other value, null
    // included, picks the honk-and-flash text.
    private var currentRequestType: RemoteHonkAndFlashAction.Type? = null
    // Delayed return to INACTIVE after a success; cancelled when a new request starts.
    private var resetJob: Job? = null

    /**
     * Observes the pending action of the honk-and-flash request.
     * It is triggered when the pending status of the action changes.
     * This works in conjunction with the pending action coordinator.
     */
    private val actionObserver: PendingActionCoordinator.ActionObserver<RemoteHonkAndFlashAction> =
        object : PendingActionCoordinator.ActionObserver<RemoteHonkAndFlashAction> {
            /**
             * Called when no pending action is available.
             */
            override fun onNoActionAvailable() {
                // Only logs; the state is not changed, so the status stays whatever it was,
                // PENDING included.
                val className = RemoteHonkAndFlashAction::class.simpleName
                println("[$className] -> No pending action available! Doing nothing...")
            }
            /**
             * Called when the pending action status changes.
             *
             * @param action the remote action for which the observer was registered
             * @param pendingStatus the current PendingStatus of the action
             * @param error an optional MBBError if the action failed
             */
            override fun onActionChanged(
                action: RemoteHonkAndFlashAction,
                pendingStatus: PendingStatus,
                error: MBBError?
            ) {
                // IN_PROGRESS changes nothing, so the tile keeps the PENDING status set by
                // performRequest until FINISHED, FAILED or SUSPENDED arrives.
                when (pendingStatus) {
                    PendingStatus.IN_PROGRESS -> {
                        // No pending callback is registered
                    }

                    PendingStatus.FINISHED -> {
                        val className = RemoteHonkAndFlashAction::class.simpleName
                        println("[$className] -> Action finished! Polling stopped.")
                        // The result is fixed to SUCCESS here, so a FINISHED action always takes
                        // the success path below.
                        val result = PendingActionObserverResult.SUCCESS
                        when (result) {
                            PendingActionObserverResult.SUCCESS -> {
                                // Example: after flash(...), currentRequestType is FLASH and the
                                // key success_toast_flash is translated; after honkAndFlash(...)
                                // it is success_toast_honk_and_flash.
                                val toastMessage = if (currentRequestType == RemoteHonkAndFlashAction.Type.FLASH) {
                                    "success_toast_flash"
                                } else {
                                    "success_toast_honk_and_flash"
                                }
                                // The toast title is translated by TranslationProvider before it
                                // is shown, so the strings above are translation keys.
                                scope.flashBar(
                                    title = TranslationProvider.translateString(toastMessage)
                                )
                                // ACTIVE marks the action as just done; the job below returns the
                                // tile to INACTIVE.
                                _state.update(
                                    status = ConnectedServiceStatus.ACTIVE
                                )
                                // The job is kept in resetJob so performRequest can cancel it.
                                // Example: success at 0 ms sets ACTIVE, and at 3000 ms the status
                                // becomes INACTIVE. If a new request starts at 1000 ms, the job is
                                // cancelled, so the new PENDING status is not overwritten two
                                // seconds later.
                                resetJob = scope.launch {
                                    delay(3000)

                                    _state.update(
                                        status = ConnectedServiceStatus.INACTIVE
                                    )
                                }
                            }

                            PendingActionObserverResult.ERROR -> {
                                println(
                                    "[remoteHonkAndFlashService] -> ERROR: action.error=${action.error} " +
                                            "(code=${action.error?.value}) action.state=${action.state} " +
                                            "mbbError=$error"
                                )
                                _state.update(
                                    status = ConnectedServiceStatus.INACTIVE
                                )
                                val errorState = when {
                                    // doorOpen : at least one car door is open
                                    action.error == technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashActionError.doorOpen -> {
                                        println("[remoteHonkAndFlashService] -> matched: doorOpen")
                                        ServiceError(
                                            title = "honk_and_flash_door_open_error_title",
                                            description = "honk_and_flash_door_open_error_desc",
                                            firstButtonText = "honk_and_flash_door_open_error_first_btn",
                                        )
                                    }
                                    // ignitionOn / keyLeftInLock
                                    action.error == technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashActionError.ignitionOn
                                            || action.error == technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashActionError.keyLeftInLock -> {
                                        println("[remoteHonkAndFlashService] -> matched: ignitionOn")
                                        ServiceError(
                                            title = "honk_and_flash_ignition_on_error_title",
                                            description = "honk_and_flash_ignition_on_error_desc",
                                            firstButtonText = "honk_and_flash_ignition_on_error_first_btn",
                                        )
                                    }
                                    // requestDroppedByRequester : interrupted locally
                                    action.error == technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashActionError.requestDroppedByRequester -> {
                                        println("[remoteHonkAndFlashService] -> matched: requestDroppedByRequester")
                                        ServiceError(
                                            title = "honk_and_flash_interrupted_locally_error_title",
                                            description = "honk_and_flash_interrupted_locally_error_desc",
                                            firstButtonText = "honk_and_flash_interrupted_locally_error_first_btn",
                                        )
                                    }
                                    // vehicleNotResponding / vehicleCannotBeReached / unknownTimeout : treated as timeout
                                    action.error == technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashActionError.vehicleNotResponding
                                            || action.error == technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashActionError.vehicleCannotBeReached
                                            || action.error == technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashActionError.unknownTimeout -> {
                                        println("[remoteHonkAndFlashService] -> matched: timeout (code=${action.error?.value})")
                                        ServiceError(
                                            title = "honk_and_flash_timeout_error_title",
                                            description = "honk_and_flash_timeout_error_desc",
                                            firstButtonText = "honk_and_flash_timeout_error_first_btn",
                                        )
                                    }
                                    // bonnetOpen : bonnet is open
                                    action.error == technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashActionError.bonnetOpen -> {
                                        println("[remoteHonkAndFlashService] -> matched: bonnetOpen")
                                        ServiceError(
                                            title = "honk_and_flash_bonnet_open_error_title",
                                            description = "honk_and_flash_bonnet_open_error_desc",
                                            firstButtonText = "honk_and_flash_bonnet_open_error_first_btn",
                                        )
                                    }
                                    // No error code: treated as timeout
                                    action.error == null -> {
                                        println("[remoteHonkAndFlashService] -> matched: null (TIMEOUT or ABORTED, no errorCode)")
                                        ServiceError(
                                            title = "honk_and_flash_timeout_error_title",
                                            description = "honk_and_flash_timeout_error_desc",
                                            firstButtonText = "honk_and_flash_timeout_error_first_btn",
                                        )
                                    }
                                    else -> {
                                        println("[remoteHonkAndFlashService] -> unhandled code=${action.error?.value}, falling back to mapMbbError mbbError=$error")
                                        mapMbbErrorHonkAndFlash(error)
                                    }
                                }
                                scope.serviceErrorBottomSheet(serviceError = errorState, onRetry = retryAction, goToContactCenter = {
                                        goToContactCenter?.invoke()
                                    })
                                service.pendingActionCoordinator.clearAsync(action)
                            }
                        }
                    }

                    PendingStatus.FAILED -> {
                        // Logs the action's own error code; the MBBError parameter is logged only
                        // further down.
                        val className = RemoteHonkAndFlashAction::class.simpleName
                        println("[$className] -> Action failed! ERROR: ${action.error}")
                        // The result is fixed to ERROR here, so a failed action always takes the
                        // error path below.
                        val result = PendingActionObserverResult.ERROR
                        when (result) {
                            PendingActionObserverResult.SUCCESS -> {
                                val toastMessage = if (currentRequestType == RemoteHonkAndFlashAction.Type.FLASH) {
                                    "success_toast_flash"
                                } else {
                                    "success_toast_honk_and_flash"
                                }
                                scope.flashBar(
                                    title = TranslationProvider.translateString(toastMessage)
                                )
                                _state.update(
                                    status = ConnectedServiceStatus.ACTIVE
                                )
                                scope.launch {
                                    delay(3000)
                                    _state.update(
                                        status = ConnectedServiceStatus.INACTIVE
                                    )
                                }
                            }

                            // Error path for a failed action: log, set INACTIVE, pick a
                            // ServiceError from the action's error code, show it, then clear the
                            // action.
                            PendingActionObserverResult.ERROR -> {
                                println(
                                    "[remoteHonkAndFlashService] -> ERROR: action.error=${action.error} " +
                                            "(code=${action.error?.value}) action.state=${action.state} " +
                                            "mbbError=$error"
                                )
                                // INACTIVE is set before the sheet is shown, so the tile is no
                                // longer pending while the user reads the error.
                                _state.update(
                                    status = ConnectedServiceStatus.INACTIVE
                                )
                                // Branches are checked in order and the first match wins. They
                                // compare action.error, the code carried by the action, not the
                                // MBBError parameter, which is used only by the else branch.
                                // Example: keyLeftInLock shares the ignition-on text;
                                // vehicleCannotBeReached, unknownTimeout and a null code all get
                                // the timeout text. Any other code falls back to the generic
                                // mapping of the MBBError.
                                val errorState = when {
                                    // doorOpen : at least one car door is open
                                    action.error == technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashActionError.doorOpen -> {
                                        println("[remoteHonkAndFlashService] -> matched: doorOpen")
                                        // Door-open, ignition-on, interrupted, timeout and
                                        // bonnet-open errors set only a first button text, unlike
                                        // the generic fallback, which sets two.
                                        ServiceError(
                                            title = "honk_and_flash_door_open_error_title",
                                            description = "honk_and_flash_door_open_error_desc",
                                            firstButtonText = "honk_and_flash_door_open_error_first_btn",
                                        )
                                    }
                                    // ignitionOn / keyLeftInLock
                                    action.error == technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashActionError.ignitionOn
                                            || action.error == technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashActionError.keyLeftInLock -> {
                                        println("[remoteHonkAndFlashService] -> matched: ignitionOn")
                                        ServiceError(
                                            title = "honk_and_flash_ignition_on_error_title",
                                            description = "honk_and_flash_ignition_on_error_desc",
                                            firstButtonText = "honk_and_flash_ignition_on_error_first_btn",
                                        )
                                    }
                                    // requestDroppedByRequester : interrupted locally
                                    action.error == technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashActionError.requestDroppedByRequester -> {
                                        println("[remoteHonkAndFlashService] -> matched: requestDroppedByRequester")
                                        // This code comes from the action, so it is matched here
                                        // and not by the generic MBBError mapping.
                                        ServiceError(
                                            title = "honk_and_flash_interrupted_locally_error_title",
                                            description = "honk_and_flash_interrupted_locally_error_desc",
                                            firstButtonText = "honk_and_flash_interrupted_locally_error_first_btn",
                                        )
                                    }
                                    // vehicleNotResponding / vehicleCannotBeReached / unknownTimeout : treated as timeout
                                    action.error == technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashActionError.vehicleNotResponding
                                            || action.error == technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashActionError.vehicleCannotBeReached
                                            || action.error == technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashActionError.unknownTimeout -> {
                                        println("[remoteHonkAndFlashService] -> matched: timeout (code=${action.error?.value})")
                                        ServiceError(
                                            title = "honk_and_flash_timeout_error_title",
                                            description = "honk_and_flash_timeout_error_desc",
                                            firstButtonText = "honk_and_flash_timeout_error_first_btn",
                                        )
                                    }
                                    // bonnetOpen : bonnet is open
                                    action.error == technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashActionError.bonnetOpen -> {
                                        println("[remoteHonkAndFlashService] -> matched: bonnetOpen")
                                        ServiceError(
                                            title = "honk_and_flash_bonnet_open_error_title",
                                            description = "honk_and_flash_bonnet_open_error_desc",
                                            firstButtonText = "honk_and_flash_bonnet_open_error_first_btn",
                                        )
                                    }
                                    // No error code: treated as timeout
                                    action.error == null -> {
                                        println("[remoteHonkAndFlashService] -> matched: null (TIMEOUT or ABORTED, no errorCode)")
                                        // A null code reuses exactly the same three keys as the
                                        // vehicleNotResponding group, so the user sees no
                                        // difference between the two cases.
                                        ServiceError(
                                            title = "honk_and_flash_timeout_error_title",
                                            description = "honk_and_flash_timeout_error_desc",
                                            firstButtonText = "honk_and_flash_timeout_error_first_btn",
                                        )
                                    }
                                    else -> {
                                        println("[remoteHonkAndFlashService] -> unhandled code=${action.error?.value}, falling back to mapMbbError mbbError=$error")
                                        // The error parameter may itself be null here; what that
                                        // produces is decided by mapMBBError.
                                        mapMbbErrorHonkAndFlash(error)
                                    }
                                }
                                // onRetry gets the retryAction value at this moment, which is the
                                // one from the request that produced this action. The
                                // contact-center lambda reads the field only when pressed, so it
                                // calls whatever callback the latest performRequest stored.
                                scope.serviceErrorBottomSheet(serviceError = errorState, onRetry = retryAction, goToContactCenter = {
                                        goToContactCenter?.invoke()
                                    })
                                // The action is cleared only after the sheet has been requested,
                                // and only on the error paths; the FINISHED path does not clear
                                // it.
                                service.pendingActionCoordinator.clearAsync(action)
                            }
                        }
                    }

                    /**
                     * A suspended action is handled like an error.
                     */
                    PendingStatus.SUSPENDED -> {
                        val className = RemoteHonkAndFlashAction::class.simpleName
                        println("[$className] -> Action suspended! Treating the case like an error...")
                        // As with FAILED, the result is fixed to ERROR, so a suspended action goes
                        // through the same error handling.
                        val result = PendingActionObserverResult.ERROR
                        when (result) {
                            PendingActionObserverResult.SUCCESS -> {
                                val toastMessage = if (currentRequestType == RemoteHonkAndFlashAction.Type.FLASH) {
                                    "success_toast_flash"
                                } else {
                                    "success_toast_honk_and_flash"
                                }
                                scope.flashBar(
                                    title = TranslationProvider.translateString(toastMessage)
                                )
                                _state.update(
                                    status = ConnectedServiceStatus.ACTIVE
                                )
                                scope.launch {
                                    delay(3000)
                                    _state.update(
                                        status = ConnectedServiceStatus.INACTIVE
                                    )
                                }
                            }

                            // Same steps as the FAILED error path: log, INACTIVE, map action.error
                            // to a ServiceError, show the sheet with retry and contact center,
                            // then clear the action.
                            PendingActionObserverResult.ERROR -> {
                                println(
                                    "[remoteHonkAndFlashService] -> ERROR: action.error=${action.error} " +
                                            "(code=${action.error?.value}) action.state=${action.state} " +
                                            "mbbError=$error"
                                )
                                _state.update(
                                    status = ConnectedServiceStatus.INACTIVE
                                )
                                // The mapping order and keys match the FAILED branch exactly, so a
                                // change to one error case must be made in both places to keep
                                // them consistent.
                                val errorState = when {
                                    // doorOpen : at least one car door is open
                                    action.error == technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashActionError.doorOpen -> {
                                        println("[remoteHonkAndFlashService] -> matched: doorOpen")
                                        ServiceError(
                                            title = "honk_and_flash_door_open_error_title",
                                            description = "honk_and_flash_door_open_error_desc",
                                            firstButtonText = "honk_and_flash_door_open_error_first_btn",
                                        )
                                    }
                                    // ignitionOn / keyLeftInLock
                                    action.error == technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashActionError.ignitionOn
                                            || action.error == technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashActionError.keyLeftInLock -> {
                                        println("[remoteHonkAndFlashService] -> matched: ignitionOn")
                                        ServiceError(
                                            title = "honk_and_flash_ignition_on_error_title",
                                            description = "honk_and_flash_ignition_on_error_desc",
                                            firstButtonText = "honk_and_flash_ignition_on_error_first_btn",
                                        )
                                    }
                                    // requestDroppedByRequester : interrupted locally
                                    action.error == technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashActionError.requestDroppedByRequester -> {
                                        println("[remoteHonkAndFlashService] -> matched: requestDroppedByRequester")
                                        ServiceError(
                                            title = "honk_and_flash_interrupted_locally_error_title",
                                            description = "honk_and_flash_interrupted_locally_error_desc",
                                            firstButtonText = "honk_and_flash_interrupted_locally_error_first_btn",
                                        )
                                    }
                                    // vehicleNotResponding / vehicleCannotBeReached / unknownTimeout : treated as timeout
                                    action.error == technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashActionError.vehicleNotResponding
                                            || action.error == technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashActionError.vehicleCannotBeReached
                                            || action.error == technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashActionError.unknownTimeout -> {
                                        println("[remoteHonkAndFlashService] -> matched: timeout (code=${action.error?.value})")
                                        ServiceError(
                                            title = "honk_and_flash_timeout_error_title",
                                            description = "honk_and_flash_timeout_error_desc",
                                            firstButtonText = "honk_and_flash_timeout_error_first_btn",
                                        )
                                    }
                                    // bonnetOpen : bonnet is open
                                    action.error == technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashActionError.bonnetOpen -> {
                                        println("[remoteHonkAndFlashService] -> matched: bonnetOpen")
                                        ServiceError(
                                            title = "honk_and_flash_bonnet_open_error_title",
                                            description = "honk_and_flash_bonnet_open_error_desc",
                                            firstButtonText = "honk_and_flash_bonnet_open_error_first_btn",
                                        )
                                    }
                                    // No error code: treated as timeout
                                    action.error == null -> {
                                        println("[remoteHonkAndFlashService] -> matched: null (TIMEOUT or ABORTED, no errorCode)")
                                        ServiceError(
                                            title = "honk_and_flash_timeout_error_title",
                                            description = "honk_and_flash_timeout_error_desc",
                                            firstButtonText = "honk_and_flash_timeout_error_first_btn",
                                        )
                                    }
                                    else -> {
                                        println("[remoteHonkAndFlashService] -> unhandled code=${action.error?.value}, falling back to mapMbbError mbbError=$error")
                                        mapMbbErrorHonkAndFlash(error)
                                    }
                                }
                                // Like the FAILED branch, this passes the current retryAction and
                                // reads the contact-center field lazily when the button is
                                // pressed.
                                scope.serviceErrorBottomSheet(serviceError = errorState, onRetry = retryAction, goToContactCenter = {
                                        goToContactCenter?.invoke()
                                    })
                                // Clearing the suspended action from the coordinator follows the
                                // sheet, as in the FAILED branch.
                                service.pendingActionCoordinator.clearAsync(action)
                            }
                        }
                    }
                }
            }
        }

    // Must set the fields before the observer is registered and the request is sent, because the
    // observer callbacks read currentRequestType, retryAction and goToContactCenter rather than
    // receiving them.
    private fun performRequest(
        requestType: RemoteHonkAndFlashAction.Type,
        currentPosition: LatLng,
        goToContactCenter: () -> Unit,
    ) {
        // Cancels a pending reset from an earlier success; without this, that job could set
        // INACTIVE while this request is still PENDING.
        resetJob?.cancel()
        // PENDING stays in place until the completion callback reports an error or the observer
        // sees FINISHED, FAILED or SUSPENDED.
        _state.update(
            status = ConnectedServiceStatus.PENDING
        )
        // The this@ qualifier is needed because the parameter of the same name shadows the field.
        this@HonkAndFlashService.goToContactCenter = goToContactCenter
        currentRequestType = requestType
        // The lambda captures the same type, position and callback, so retrying from an error
        // sheet repeats the identical request, including its PENDING status and observer
        // registration.
        retryAction = {
            performRequest(requestType, currentPosition, goToContactCenter)
        }
        // Removes any earlier registration of this same observer object before it is added again
        // for the new request.
        service.pendingActionCoordinator.removeActionObserver(actionObserver)
        // Registered before performServiceRequest, so a status change for this request already
        // finds the observer in place.
        service.pendingActionCoordinator.addActionObserver(false, null, actionObserver)
        // The request carries the chosen type, a duration of 5.0 seconds and the latitude and
        // longitude taken from currentPosition; securePIN is null.
        service.performServiceRequest(
            serviceRequest = ServiceRequest(
                operation = requestType,
                duration = TimeMeasurement(5.0, TimeUnit.SECOND),
                latitude = currentPosition.latitude,
                longitude = currentPosition.longitude,
            ),
            securePIN = null,
            completion = { mbbError ->
                mbbError?.let {
                    // Only a non-null MBBError is handled here: the request failed before any
                    // pending status could report it. A null error does nothing, and the observer
                    // then decides the outcome.
                    println("[remoteHonkAndFlashService] -> completionHandler ERROR (HTTP/request level): $it")
                    // Request-level failures skip the action-code matching and always go through
                    // the generic MBB mapping.
                    val error = mapMbbErrorHonkAndFlash(it)
                    // INACTIVE is set before the sheet, as in the observer's error paths, so the
                    // tile stops showing PENDING.
                    _state.update(
                        status = ConnectedServiceStatus.INACTIVE
                    )
                    // This uses the goToContactCenter parameter captured by the completion lambda,
                    // not the field, so it stays tied to this request even if a later request
                    // replaces the field. No pending action is cleared here.
                    scope.serviceErrorBottomSheet(serviceError = error, onRetry = retryAction, goToContactCenter = {
                            goToContactCenter()
                        })
                }
            }
        )
    }
}

/**
 * Each null argument keeps the current value. Example: state (isAvailable=true, isLoading=true,
 * status=INACTIVE) with update(status = PENDING) becomes (true, true, PENDING); update(isAvailable
 * = false, isLoading = false) leaves the status as it was.
 */
fun MutableStateFlow<HonkAndFlashServiceState>.update(
    isAvailable: Boolean? = null,
    isLoading: Boolean? = null,
    status: ConnectedServiceStatus? = null
) {
    // This resolves to the kotlinx update, which takes a function. Its compare-and-set loop
    // applies the copy to the latest value, so concurrent callers do not lose each other's
    // changes.
    update { service ->
        service.copy(
            isAvailable = isAvailable ?: service.isAvailable,
            isLoading = isLoading ?: service.isLoading,
            status = status ?: service.status
        )
    }
}
