/*
 * Tracks a remote battery charging service as a stateful connected service, holding a
 * RemoteBatteryServiceState in a state flow that the availability, refresh and start-charging
 * paths all update. startCharging marks the state PENDING, sends the charge request and registers
 * a pending-action observer. When the coordinator reports the action finished, failed or
 * suspended, handleResult schedules a refresh; on failure it also shows an error bottom sheet and
 * clears the action. refresh reloads the charge report in a coroutine and rebuilds the state from
 * it through toState and the ChargerStatus helpers, while the file-level update extension changes
 * only the fields passed as non-null.
 */
package com.dorrabex.qualaza.connectivity.services

import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import com.dorrabex.qualaza.connectivity.domain.PendingActionObserverResult
import com.dorrabex.qualaza.connectivity.domain.ServiceError
import com.dorrabex.qualaza.connectivity.domain.StatefulConnectedService
import com.dorrabex.qualaza.connectivity.utils.isExpired

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import technology.cariad.cat.mbb.service
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinator
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.mbb.pendingaction.addActionObserver
import technology.cariad.cat.mbb.pendingaction.clearAsync
import technology.cariad.cat.mbb.pendingaction.removeActionObserver
import technology.cariad.cat.mbb.common.RemoteAction
import technology.cariad.cat.mbb.remotebatterycharge.ChargerStatus
import technology.cariad.cat.mbb.remotebatterycharge.ChargingStatus
import technology.cariad.cat.mbb.remotebatterycharge.PlugStatus
import technology.cariad.cat.mbb.remotebatterycharge.RemoteBatteryChargeAction
import technology.cariad.cat.mbb.remotebatterycharge.RemoteBatteryChargeReport
import technology.cariad.cat.mbb.remotebatterycharge.RemoteBatteryChargeService
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.observing.suspendReload
import technology.cariad.cat.utility.measurement.TimeUnit
import technology.cariad.cat.utility.result.Success

class RemoteBatteryService(
    val service: RemoteBatteryChargeService,
) : StatefulConnectedService<RemoteBatteryServiceState>(
    connectedService = service.service,
    initialStateProvider = { RemoteBatteryServiceState() },
) {

    // startCharging removes this same instance before adding it again, so it is the one object
    // passed both times.
    private val actionObserver: PendingActionCoordinator.ActionObserver<RemoteBatteryChargeAction> =
        object : PendingActionCoordinator.ActionObserver<RemoteBatteryChargeAction> {
            override fun onActionChanged(
                action: RemoteBatteryChargeAction,
                pendingStatus: PendingStatus,
                error: MBBError?,
            ) {
                // Only FINISHED, FAILED and SUSPENDED reach handleResult; any other status is
                // ignored and the state stays as it is.
                when (pendingStatus) {
                    PendingStatus.FINISHED -> {
                        println("[${RemoteBatteryChargeAction::class.simpleName}] -> Action finished! Polling stopped.")
                        handleResult(PendingActionObserverResult.SUCCESS, action, error)
                    }

                    PendingStatus.FAILED -> {
                        println("[${RemoteBatteryChargeAction::class.simpleName}] -> Action failed! ERROR: ${action.error}")
                        handleResult(PendingActionObserverResult.ERROR, action, error)
                    }

                    // SUSPENDED takes the ERROR path, so it also refreshes, shows the error sheet
                    // and clears the action.
                    PendingStatus.SUSPENDED -> {
                        println("[${RemoteBatteryChargeAction::class.simpleName}] -> Action suspended! Treating the case like an error...")
                        handleResult(PendingActionObserverResult.ERROR, action, error)
                    }

                    else -> Unit
                }
            }

            // Only logs, so a PENDING status set by startCharging stays until a later refresh
            // replaces the state.
            override fun onNoActionAvailable() {
                println("[${RemoteBatteryChargeAction::class.simpleName}] -> No pending action available! Doing nothing...")
            }
        }

    // Runs on the observer's callback; every branch ends in a refresh that is launched in scope,
    // so this method returns without waiting for the reload.
    private fun handleResult(
        result: PendingActionObserverResult,
        action: RemoteBatteryChargeAction,
        error: MBBError?,
    ) {
        when (result) {
            // Success reloads after a fixed 200 ms, not refreshDelay.
            PendingActionObserverResult.SUCCESS -> refresh(200)
            PendingActionObserverResult.ERROR -> {
                // The reload is scheduled first, so the sheet and the clear below run while it is
                // still waiting on its delay.
                refresh(refreshDelay)

                // A failed remote action shows the system error; anything else is mapped from the MBB error
                val remoteBatteryError =
                    (action.error as? RemoteAction.Error.Failed)?.let {
                        // Used only when the action's own error is RemoteAction.Error.Failed; any
                        // other or null action error falls through to mapMbbErrorRemoteBattery.
                        ServiceError(
                            title = "remote_battery_system_error_title",
                            description = "remote_battery_system_error_desc",
                            firstButtonText = "remote_battery_system_error_first_btn",
                            secondButtonText = "remote_clima_generic_error_second_btn",
                        )
                    } ?: run {
                        mapMbbErrorRemoteBattery(error)
                    }

                // goToContactCenter is the value last stored by startCharging; if it is still
                // null, the sheet's button callback does nothing.
                scope.serviceErrorBottomSheet(serviceError = remoteBatteryError) { goToContactCenter?.invoke() }

                // Cleared after the sheet is requested.
                service.pendingActionCoordinator.clearAsync(action)
            }
        }
    }

    // Later updates overwrite earlier ones. For example, an expired service that is Disabled with
    // PRIMARY_USER_NOT_VERIFIED ends with isExpired and isInactive both true and isAvailable
    // untouched.
    override fun setAsNotAvailable() {
        service.service?.let { service ->
            if (service.isExpired()) {
                _state.update(isExpired = true, isLoading = false)
            }
        }

        // Null when either the wrapped service or its status is missing; both cases go to the else
        // branch and then to the null check below.
        val serviceStatus = service.service?.status

        when (serviceStatus) {
            is OperationList.Service.Status.Disabled -> {
                // Both listed reasons lead to the same update; a Disabled status with other or
                // null reasons changes nothing here.
                when {
                    serviceStatus.reasons?.contains(OperationList.Service.Status.Disabled.Reason.PRIMARY_USER_NOT_VERIFIED) == true -> {
                        _state.update(isInactive = true, isLoading = false)
                    }
                    serviceStatus.reasons?.contains(OperationList.Service.Status.Disabled.Reason.LOCAL_VEHICLE_DISABLED) == true -> {
                        _state.update(isInactive = true, isLoading = false)
                    }
                }
            }

            else -> {
                // Covers every status that is not Disabled, null included.
                _state.update(isAvailable = false, isLoading = false)
            }
        }

        // Only the null case also resets isInactive to false, which the else branch alone leaves
        // as it was.
        if (serviceStatus == null) {
            _state.update(
                isAvailable = false,
                isInactive = false,
                isLoading = false,
            )
        }
    }

    // Passes the remote-battery generic texts to mapMBBError as its second argument.
    private fun mapMbbErrorRemoteBattery(mbbError: MBBError?): ServiceError =
        mapMBBError(mbbError,
            ServiceError(
                title = "remote_battery_generic_error_title",
                description = "remote_battery_generic_error_desc",
                firstButtonText = "remote_battery_generic_error_first_btn",
                secondButtonText = "remote_battery_generic_error_second_btn",
            )
        )

    // isAvailable is set true at once, before any delay. With useShimmer, isLoading turns true
    // after the delay and false once the reload ends, whether it succeeded or not.
    override fun refresh(delayMillis: Long?, useShimmer: Boolean) {
        scope.launch {
            _state.update(isAvailable = true)

            if (delayMillis != null) {
                delay(delayMillis)
            }

            if (useShimmer) {
                _state.update(isLoading = true)
            }

            // A non-Success result, or a Success with a null report, leaves the state as it was
            // apart from the loading flag.
            when (val result = service.report.suspendReload()) {
                is Success -> {
                    result.result?.let { report ->
                        println("[remoteBatteryService] -> new report: ${result.result}")
                        // Replaces the whole state. isInactive and isExpired are not passed to
                        // toState, so they take the constructor defaults, and status becomes
                        // ACTIVE, ending PENDING. isLoading is carried over so the shimmer stays
                        // on until the step below.
                        _state.update {
                            report.toState(
                                isLoading = _state.value.isLoading,
                                isStartChargingAllowed = service.isStartChargingAllowed,
                            )
                        }
                    }
                }

                else -> Unit
            }

            // Only clears the flag this call set; without shimmer, isLoading keeps the value it
            // had.
            if (useShimmer) {
                _state.update(isLoading = false)
            }
        }
    }

    // Written by startCharging and read by handleResult's error sheet.
    internal var goToContactCenter: (() -> Unit)? = null

    fun startCharging(
        goToContactCenter: () -> Unit,
    ) {
        // When charging is not allowed, nothing happens: no state change, no request and no
        // observer.
        if (service.isStartChargingAllowed) {

            _state.update(status = ConnectedServiceStatus.PENDING)
            this.goToContactCenter = goToContactCenter
            // A null completion argument means no error and leads to nothing here. An error shows
            // its sheet through the lambda passed in, not through the field.
            service.startCharging(completion = {
                it?.let { err ->
                    println("[remoteBatteryService] -> start charging ERROR: $err")
                    val remoteBatteryError = mapMbbErrorRemoteBattery(err)
                    refresh(refreshDelay)

                    scope.serviceErrorBottomSheet(serviceError = remoteBatteryError) { goToContactCenter.invoke() }
                }
            })
            // Removing before adding stops repeated startCharging calls from stacking observers.
            service.pendingActionCoordinator.removeActionObserver(actionObserver)
            service.pendingActionCoordinator.addActionObserver(false, null, actionObserver)
        }
    }

    // isAvailable comes from the enclosing service, not from the report. timeLeftToCharge is given
    // in minutes, or null when the battery status or remaining time is missing.
    private fun RemoteBatteryChargeReport.toState(
        isLoading: Boolean,
        isStartChargingAllowed: Boolean,
    ): RemoteBatteryServiceState =
        RemoteBatteryServiceState(
            isAvailable = this@RemoteBatteryService.isAvailable(),
            isLoading = isLoading,
            status = ConnectedServiceStatus.ACTIVE,
            isStartChargingAllowed = isStartChargingAllowed,
            isCharging = chargerStatus.isCharging(),
            chargingComplete = chargerStatus.chargingComplete(),
            timeLeftToCharge = chargerStatus.batteryStatus?.remainingChargingTime?.getValue(
                TimeUnit.MINUTE
            ),
            isChargerConnected = chargerStatus.isChargerConnected()
        )

    // A null ChargerStatus or plug status gives false; the same holds for the two helpers below.
    private fun ChargerStatus?.isChargerConnected(): Boolean {
        return this?.plugStatus?.plugState == PlugStatus.PlugState.CONNECTED
    }

    private fun ChargerStatus?.isCharging(): Boolean {
        return this?.chargingStatus?.chargingState == ChargingStatus.ChargingState.CHARGING
    }

    private fun ChargerStatus?.chargingComplete(): Boolean {
        return this?.chargingStatus?.chargingState == ChargingStatus.ChargingState.COMPLETED
    }
}

/**
 * Null means "keep the current value", so this cannot set a field to null. For example,
 * timeLeftToCharge can only be cleared by a full replacement such as refresh does.
 * isStartChargingAllowed is never changed here.
 */
fun MutableStateFlow<RemoteBatteryServiceState>.update(
    isAvailable: Boolean? = null,
    isInactive: Boolean? = null,
    isExpired: Boolean? = null,
    isLoading: Boolean? = null,
    status: ConnectedServiceStatus? = null,
    isCharging: Boolean? = null,
    chargingComplete: Boolean? = null,
    timeLeftToCharge: Double? = null,
    isChargerConnected: Boolean? = null,
) {
    // MutableStateFlow.update applies the copy atomically, retrying if another writer changed the
    // value in between.
    update {
        it.copy(
            isAvailable = isAvailable ?: it.isAvailable,
            isInactive = isInactive ?: it.isInactive,
            isExpired = isExpired ?: it.isExpired,
            isLoading = isLoading ?: it.isLoading,
            status = status ?: it.status,
            isCharging = isCharging ?: it.isCharging,
            chargingComplete = chargingComplete ?: it.chargingComplete,
            timeLeftToCharge = timeLeftToCharge ?: it.timeLeftToCharge,
            isChargerConnected = isChargerConnected ?: it.isChargerConnected
        )
    }
}
