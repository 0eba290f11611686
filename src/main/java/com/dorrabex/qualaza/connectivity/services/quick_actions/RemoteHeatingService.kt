/*
 * Starts and stops the vehicle's remote heating and keeps a RemoteHeatingServiceState flow in step
 * with the heating report. startHeating and stopHeating each set PENDING, store that action's
 * success, contact-center and retry callbacks, register exactly one of the two action observers
 * and send the request. Immediate failures are handled in the request completion. The registered
 * observer later refreshes the state from the report, then either runs the stored success callback
 * or shows an error sheet through handleError. Status becomes ACTIVE only while the report shows
 * heating running with an end time still ahead.
 */
package com.dorrabex.qualaza.connectivity.services.quick_actions

import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import java.util.Date
import com.dorrabex.qualaza.connectivity.domain.PendingActionObserverResult
import com.dorrabex.qualaza.connectivity.domain.createServiceActionObserver
import com.dorrabex.qualaza.connectivity.domain.ServiceError
import com.dorrabex.qualaza.connectivity.domain.StatefulConnectedService
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import technology.cariad.cat.mbb.service
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.pendingaction.addActionObserver
import technology.cariad.cat.mbb.pendingaction.clearAsync
import technology.cariad.cat.mbb.pendingaction.removeActionObserver
import technology.cariad.cat.mbb.remoteheating.HeatingAction
import technology.cariad.cat.mbb.remoteheating.HeatingActionError
import technology.cariad.cat.mbb.remoteheating.HeatingReport
import technology.cariad.cat.mbb.remoteheating.RemoteHeatingService as MBBRemoteHeatingService
import technology.cariad.cat.observing.suspendReload
import technology.cariad.cat.utility.measurement.TimeMeasurement
import technology.cariad.cat.utility.measurement.TimeUnit
import technology.cariad.cat.utility.result.Success

/**
 * Null arguments keep the current values, so startDate and endDate can be changed here but never
 * cleared. refresh clears them by replacing the whole state.
 */
fun MutableStateFlow<RemoteHeatingServiceState>.update(
    isAvailable: Boolean? = null,
    isLoading: Boolean? = null,
    status: ConnectedServiceStatus? = null,
    startDate: Date? = null,
    endDate: Date? = null
) {
    update { service ->
        service.copy(
            isAvailable = isAvailable ?: service.isAvailable,
            isLoading = isLoading ?: service.isLoading,
            status = status ?: service.status,
            startDate = startDate ?: service.startDate,
            endDate = endDate ?: service.endDate
        )
    }
}

/**
 * Controlla il riscaldamento del veicolo a distanza, stoppando e avviando la climatizzazione.
 */
class RemoteHeatingService(
    val service: MBBRemoteHeatingService
) : StatefulConnectedService<RemoteHeatingServiceState>(
    service.service, { RemoteHeatingServiceState() }
) {
    private var goToContactCenter: (() -> Unit)? = null
    // These callbacks belong to the latest start or stop request and are read later by the
    // observers and handleError. Each request clears the other kind of success callback, so a
    // start's onSuccess cannot fire after a stop, and the reverse.
    private var onSuccess: (() -> Unit)? = null
    private var onStopSuccess: (() -> Unit)? = null
    private var retryAction: (() -> Unit)? = null

    override fun setAsNotAvailable() {
        // Only the loading flag is cleared here. The status and times stay as they
        // were.
        _state.update(isLoading = false)
    }

    // Requires base availability plus both quick start and quick stop being allowed. toState uses
    // this value for isAvailable.
    override fun isAvailable(): Boolean {
        return super.isAvailable() && service.isQuickStartAllowed && service.isQuickStopAllowed
    }

    private fun handleError(action: HeatingAction, error: MBBError?) {
        println("[remoteHeatingService] -> ERROR: action.error=${action.error} action.state=${action.state} mbbError=$error")
        // Picks the sheet from the action's own error code, and only codes outside this list fall
        // back to the generic mapping of the MBB error. gatewayTimeout and a null code share the
        // same timeout strings, including a second button.
        val serviceError = when (action.error) {
            HeatingActionError.gatewayTimeout -> {
                println("[remoteHeatingService] -> matched: gatewayTimeout")
                ServiceError(
                    title = "remote_heating_timeout_error_title",
                    description = "remote_heating_timeout_error_desc",
                    firstButtonText = "remote_heating_timeout_error_first_btn",
                    secondButtonText = "remote_heating_timeout_error_second_btn",
                )
            }

            HeatingActionError.vehicleFuelLevelLow -> {
                println("[remoteHeatingService] -> matched: vehicleFuelLevelLow")
                ServiceError(
                    title = "remote_heating_fuel_low_error_title",
                    description = "remote_heating_fuel_low_error_desc",
                    firstButtonText = "remote_heating_fuel_low_error_first_btn",
                )
            }

            HeatingActionError.vehicleBatteryLevelLow -> {
                println("[remoteHeatingService] -> matched: vehicleBatteryLevelLow")
                ServiceError(
                    title = "remote_heating_battery_low_error_title",
                    description = "remote_heating_battery_low_error_desc",
                    firstButtonText = "remote_heating_battery_low_error_first_btn",
                )
            }

            HeatingActionError.vehicleIgnitionOn -> {
                println("[remoteHeatingService] -> matched: vehicleIgnitionOn")
                ServiceError(
                    title = "remote_heating_ignition_on_error_title",
                    description = "remote_heating_ignition_on_error_desc",
                    firstButtonText = "remote_heating_ignition_on_error_first_btn",
                )
            }

            // TIMEOUT o ABORTED senza errorCode: mostriamo un timeout generico
            null -> {
                println("[remoteHeatingService] -> matched: null (TIMEOUT or ABORTED, no errorCode)")
                ServiceError(
                    title = "remote_heating_timeout_error_title",
                    description = "remote_heating_timeout_error_desc",
                    firstButtonText = "remote_heating_timeout_error_first_btn",
                    secondButtonText = "remote_heating_timeout_error_second_btn",
                )
            }

            else -> {
                println("[remoteHeatingService] -> unhandled error=${action.error}, falling back to mapMbbError mbbError=$error")
                mapMbbErrorRemoteHeating(error)
            }
        }
        // Retry repeats the latest start or stop with its original arguments. It is null until one
        // of them has run.
        scope.serviceErrorBottomSheet(serviceError = serviceError, onRetry = retryAction, goToContactCenter = { goToContactCenter?.invoke() })
    }

    // The generic remote-heating strings are the fallback passed with the MBB error to
    // mapMBBError.
    private fun mapMbbErrorRemoteHeating(mbbError: MBBError?): ServiceError = mapMBBError(mbbError,
        ServiceError(
            title = "remote_heating_generic_error_title",
            description = "remote_heating_generic_error_desc",
            firstButtonText = "remote_heating_generic_error_first_btn",
            secondButtonText = "remote_heating_generic_error_second_btn",
        )
    )

    // Keeps isLoading true from the start through the optional delay and the reload, then clears
    // it whether or not the reload succeeded. A failed or empty reload leaves the rest of the
    // state unchanged.
    override fun refresh(delayMillis: Long?, useShimmer: Boolean) {
        scope.launch {
            _state.update(isLoading = true)
            delayMillis?.let { delay(it) }
            if (useShimmer) _state.update(isLoading = true)
            when (val result = service.report.suspendReload()) {
                is Success -> result.result?.let { newReport ->
                    println("[RemoteHeatingService] -> new report: ${result.result}")
                    // Replaces the whole state, so fields missing from the new report become null.
                    // The loading flag is carried over (still true at this point) and cleared by
                    // the next step.
                    _state.update { newReport.toState(_state.value.isLoading) }
                }

                else -> Unit
            }
            _state.update(isLoading = false)
        }
    }

    private fun HeatingReport.toState(isLoading: Boolean): RemoteHeatingServiceState {
        val endTime = climatisationStateReport?.climatisationEndTime
        // ACTIVE needs three things: an end time, a running climatisation state, and the current
        // time before that end. Example: heating running with an end of 10:00, checked at 10:05,
        // gives INACTIVE. The start and end dates are copied either way.
        val isTimerRunning = endTime != null &&
                climatisationStateReport?.climatisationState?.isRunning == true &&
                Date().before(endTime)

        return RemoteHeatingServiceState(
            isAvailable = isAvailable(),
            isLoading = isLoading,
            status = if (isTimerRunning) ConnectedServiceStatus.ACTIVE else ConnectedServiceStatus.INACTIVE,
            startDate = climatisationStateReport?.climatisationStartTime,
            endDate = climatisationStateReport?.climatisationEndTime
        )
    }

    // One entry of the departure picker held in the state: the minutes passed to startHeating and
    // its display label.
    data class DepartureOption(
        val minutesBeforeDeparting: Int,
        val label: String
    )

    fun startHeating(
        minutesBeforeDeparting: Int,
        spin: String,
        onSuccess: (() -> Unit)?,
        goToContactCenter: () -> Unit
    ) {
        _state.update(status = ConnectedServiceStatus.PENDING)
        this.goToContactCenter = goToContactCenter
        this.onSuccess = onSuccess
        this.onStopSuccess = null
        /**
         * The retry rebuilds the same call with the same minutes, PIN and callbacks.
         */
        this.retryAction = {
            startHeating(minutesBeforeDeparting, spin, onSuccess, goToContactCenter)
        }

        /**
         * Both observers are removed before the activation one is added. Only the activation
         * observer then receives this action's outcome, and it is never registered twice.
         */
        service.pendingActionCoordinator.apply {
            removeActionObserver(deactivationActionObserver)
            removeActionObserver(activationActionObserver)
            addActionObserver(false, null, activationActionObserver)
        }

        /**
         * The minutes become the climatisation duration, so 20 is sent as 20.0 minutes.
         */
        service.quickStart(
            climatisationDuration = TimeMeasurement(minutesBeforeDeparting.toDouble(), TimeUnit.MINUTE),
            securePIN = spin
        ) { error ->
            error?.let {
                // The completion reports only immediate request failures. The SecurePin detail is
                // logged, and status returns to INACTIVE because heating never started.
                val detail = (error as? MBBError.SecurePin)?.error
                println("[RemoteHeatingService] -> start heating ERROR (completionHandler): $error spinDetail=$detail")
                val serviceError = mapMbbErrorRemoteHeating(error)
                _state.update(status = ConnectedServiceStatus.INACTIVE)
                scope.serviceErrorBottomSheet(serviceError = serviceError, onRetry = retryAction, goToContactCenter = { goToContactCenter.invoke() })
            }
        }
    }

    fun stopHeating(onSuccess: (() -> Unit)? = null, goToContactCenter: () -> Unit) {
        _state.update(status = ConnectedServiceStatus.PENDING)
        this.goToContactCenter = goToContactCenter
        this.onStopSuccess = onSuccess
        this.onSuccess = null
        this.retryAction = { stopHeating(onSuccess, goToContactCenter) }

        // Mirror of startHeating: only the deactivation observer stays registered for the stop.
        service.pendingActionCoordinator.apply {
            removeActionObserver(activationActionObserver)
            removeActionObserver(deactivationActionObserver)
            addActionObserver(false, null, deactivationActionObserver)
        }

        service.quickStop(null) { error ->
            error?.let {
                println("[RemoteHeatingService] -> stop heating ERROR: $error")
                val serviceError = mapMbbErrorRemoteHeating(error)
                // A failed stop leaves heating running, so status returns to ACTIVE.
                _state.update(status = ConnectedServiceStatus.ACTIVE)
                scope.serviceErrorBottomSheet(serviceError = serviceError, onRetry = retryAction, goToContactCenter = { goToContactCenter.invoke() })
            }
        }
    }

    // On success, refresh only launches its own coroutine, so the 500 ms wait starts right away.
    // onSuccess therefore runs about half a second after the refresh begins, not after it ends. On
    // error, the state is refreshed, the sheet is shown and the action is cleared from the
    // coordinator.
    private val activationActionObserver = createServiceActionObserver<HeatingAction> { result, action, mbbError ->
        when (result) {
            PendingActionObserverResult.SUCCESS -> {
                scope.launch {
                    refresh(refreshDelay)
                    delay(500)
                    onSuccess?.invoke()
                }
            }

            PendingActionObserverResult.ERROR -> {
                refresh(refreshDelay)
                handleError(action, mbbError)
                service.pendingActionCoordinator.clearAsync(action)
            }
        }
    }

    // Same handling for stop requests, ending in onStopSuccess instead of onSuccess.
    private val deactivationActionObserver = createServiceActionObserver<HeatingAction> { result, action, mbbError ->
        when (result) {
            PendingActionObserverResult.SUCCESS -> {
                scope.launch {
                    refresh(refreshDelay)
                    delay(500)
                    onStopSuccess?.invoke()
                }
            }

            PendingActionObserverResult.ERROR -> {
                refresh(refreshDelay)
                handleError(action, mbbError)
                service.pendingActionCoordinator.clearAsync(action)
            }
        }
    }
}
