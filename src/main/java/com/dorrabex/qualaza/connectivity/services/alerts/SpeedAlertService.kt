/*
 * Keeps a StateFlow of speed alert state in step with the vehicle's speed alert service, and sends
 * speed limit definitions to that service. refresh reloads the report and shows the first active
 * simple-scheduled definition whose end is still ahead as ACTIVE with its rounded speed; otherwise
 * it shows inactive. Activation and deactivation save the caller's callbacks, set PENDING, send
 * one definition or an empty list, and register a shared observer. The observer passes the
 * action's final status to handleSpeedAlertResult, which refreshes and reports success, or shows
 * an error sheet, reports the error and clears the action.
 */
package com.dorrabex.qualaza.connectivity.services.alerts

import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import com.dorrabex.qualaza.connectivity.domain.PendingActionObserverResult
import com.dorrabex.qualaza.connectivity.domain.ServiceError
import com.dorrabex.qualaza.connectivity.domain.StatefulConnectedService
import com.dorrabex.qualaza.connectivity.utils.isExpired
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.units
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import technology.cariad.cat.mbb.service
import technology.cariad.cat.mbb.alerts.AlertAction
import technology.cariad.cat.mbb.alerts.Schedule
import technology.cariad.cat.mbb.alerts.SpeedAlertDefinition
import technology.cariad.cat.mbb.alerts.SpeedAlertService as MBBSpeedAlertService
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinator
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.mbb.pendingaction.addActionObserver
import technology.cariad.cat.mbb.pendingaction.clearAsync
import technology.cariad.cat.mbb.pendingaction.removeActionObserver
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.observing.suspendReload
import technology.cariad.cat.utility.measurement.SpeedMeasurement
import technology.cariad.cat.utility.measurement.SpeedUnit
import technology.cariad.cat.utility.result.resultOrNull
import kotlin.math.roundToInt

/**
 * Uses the same merge as the geofencing state, where null keeps the current value. Here it also
 * covers speed, speedUnit and isVehicleServiceDisable, and null can never clear a field.
 */
internal fun MutableStateFlow<SpeedAlertServiceState>.update(
    isAvailable: Boolean? = null,
    isLoading: Boolean? = null,
    isInactive: Boolean? = null,
    isExpired: Boolean? = null,
    status: ConnectedServiceStatus? = null,
    speed: Int? = null,
    endDate: Date? = null,
    speedUnit: String? = null,
    isVehicleServiceDisable: Boolean? = null
) = update { state ->
    state.copy(
        isAvailable = isAvailable ?: state.isAvailable,
        isInactive = isInactive ?: state.isInactive,
        isExpired = isExpired ?: state.isExpired,
        isLoading = isLoading ?: state.isLoading,
        status = status ?: state.status,
        speed = speed ?: state.speed,
        endDate = endDate ?: state.endDate,
        speedUnit = speedUnit ?: state.speedUnit,
        isVehicleServiceDisable = isVehicleServiceDisable ?: state.isVehicleServiceDisable
    )
}

/**
 * Sets INACTIVE and clears speed and endDate. speedUnit and all the flags keep their values.
 */
internal fun MutableStateFlow<SpeedAlertServiceState>.setInactive() = update { state ->
    state.copy(
        status = ConnectedServiceStatus.INACTIVE,
        speed = null,
        endDate = null
    )
}

class SpeedAlertService(
    val service: MBBSpeedAlertService,
    val measurementSystem: MeasurementSystem,
) : StatefulConnectedService<SpeedAlertServiceState>(
    service.service,
    {
        SpeedAlertServiceState()
    }
) {

    // These hold the callbacks of the latest activate or deactivate call, and
    // handleSpeedAlertResult reads them when the pending action ends. A newer call replaces them
    // even if an older action is still running.
    internal var goToContactCenter: (() -> Unit)? = null
    internal var onError: ((MBBError?) -> Unit)? = null
    internal var onSuccess: (() -> Unit)? = null

    // FINISHED becomes a SUCCESS result, while FAILED and SUSPENDED both become ERROR. IN_PROGRESS
    // only invokes onPending.
    private val actionObserver = object : PendingActionCoordinator.ActionObserver<AlertAction> {
        override fun onActionChanged(
            action: AlertAction,
            pendingStatus: PendingStatus,
            error: MBBError?
        ) {
            with(pendingStatus) {
                when (pendingStatus) {
                    PendingStatus.IN_PROGRESS -> {
                        onPending?.invoke()
                    }

                    PendingStatus.FAILED -> {
                        println("[${AlertAction::class.simpleName}] -> Action failed! ERROR: ${action.error}")
                        handleSpeedAlertResult(
                            result = PendingActionObserverResult.ERROR,
                            action = action,
                            error = error
                        )
                    }

                    PendingStatus.FINISHED -> {
                        println("[${AlertAction::class.simpleName}] -> Action finished! Polling stopped.")
                        handleSpeedAlertResult(
                            result = PendingActionObserverResult.SUCCESS,
                            action = action,
                            error = error
                        )
                    }

                    PendingStatus.SUSPENDED -> {
                        println("[${AlertAction::class.simpleName}] -> Action suspended! Treating the case like an error...")
                        handleSpeedAlertResult(
                            result = PendingActionObserverResult.ERROR,
                            action = action,
                            error = error
                        )
                    }
                }
            }
        }

        // No callback is registered for the pending state of this service
        private val onPending: (() -> Unit)? = null

        override fun onNoActionAvailable() {
            println("[${AlertAction::class.simpleName}] -> No pending action available! Doing nothing...")
        }
    }

    // A null status sets isAvailable false and skips setInactive. LOCAL_VEHICLE_DISABLED also sets
    // isVehicleServiceDisable. Expiry is checked separately, so an expired, disabled service can
    // set both isExpired and isInactive.
    override fun setAsNotAvailable() {
        val currentService = service.service

        if (currentService?.isExpired() == true) {
            _state.update(isLoading = false, isExpired = true)
        }

        when (val serviceStatus = service.service?.status) {
            is OperationList.Service.Status.Disabled -> {
                // A Disabled status with null reasons, or with neither listed reason, leaves the
                // state unchanged.
                if (serviceStatus.reasons?.contains(OperationList.Service.Status.Disabled.Reason.PRIMARY_USER_NOT_VERIFIED) == true) {
                    _state.update(isLoading = false, isInactive = true)
                } else if (serviceStatus.reasons?.contains(OperationList.Service.Status.Disabled.Reason.LOCAL_VEHICLE_DISABLED) == true) {
                    _state.update(isLoading = false, isInactive = true, isVehicleServiceDisable = true)
                }
            }

            null -> {
                _state.update(isAvailable = false, isLoading = false, isInactive = false)
            }

            else -> {
                _state.setInactive()
            }
        }
    }

    // Launches on the service scope and returns at once. isAvailable is set true before the
    // optional delay, whatever the reload later returns. useShimmer brackets the reload with
    // isLoading true and then false; without it, isLoading stays as it was.
    override fun refresh(delayMillis: Long?, useShimmer: Boolean) {
        scope.launch {
            _state.update(isAvailable = true)
            delayMillis?.let { delay(delayMillis) }

            if (useShimmer) {
                _state.update(isLoading = true)
            }

            val reloadResult = service.report.suspendReload()
            val definitionList = reloadResult.resultOrNull

            if (definitionList != null) {
                // Otherwise the alert was not set yet
                val activeAlert = definitionList.definitions.firstOrNull { it.isActive }
                // A schedule other than Schedule.Simple, or one without an end, gives null here,
                // and ?: false then counts it as not in the future. An end equal to or before now
                // also gives false.
                val endDate = (activeAlert?.schedule as? Schedule.Simple)?.interval?.end
                val isActiveAlertInFuture = (endDate?.after(Date())) ?: false

                if (activeAlert != null && isActiveAlertInFuture) {
                    // The limit is read in measurementSystem.toSpeedUnit() and rounded to the
                    // nearest whole number, so 88.6 becomes 89.
                    val speedValue = activeAlert.speedLimit.getValue(measurementSystem.toSpeedUnit()).roundToInt()

                    _state.update(
                        status = ConnectedServiceStatus.ACTIVE,
                        speed = speedValue,
                        endDate = endDate,
                        speedUnit = measurementSystem.units().speed
                    )
                } else {
                    _state.setInactive()
                }
            } else {
                _state.setInactive()
            }

            if (useShimmer) {
                _state.update(isLoading = false)
            }
        }
    }

    // The completion handles errors only. Success arrives later, through the observer, when the
    // pending action finishes.
    fun activateSpeedAlert(
        speed: Int,
        duration: Int,
        goToContactCenter: () -> Unit,
        onError: ((MBBError?) -> Unit)?,
        onSuccess: (() -> Unit)?,
    ) {
        this.onError = onError
        this.onSuccess = onSuccess
        this.goToContactCenter = goToContactCenter
        _state.update(status = ConnectedServiceStatus.PENDING)

        // speed is taken in measurementSystem.toSpeedUnit(), the same unit refresh reads the limit
        // back in. The displayed value therefore matches the entered one up to rounding.
        val speedAlertDefinition =
            createDefinition(speed, duration, measurementSystem.toSpeedUnit())

        service.sendDefinitions(
            definitions = speedAlertDefinition,
            completion = { error: MBBError? ->
                if (error != null) {
                    println(
                        "[SpeedAlertService] -> activateSpeedAlert failed! ERROR: ${error.description}"
                    )
                    // refresh(null) reloads without waiting, so the state leaves PENDING. The
                    // sheet's contact action calls this call's goToContactCenter argument, while
                    // onError is read from the field when the completion runs.
                    refresh(null)
                    val mappedError: ServiceError = mapMbbErrorAlert(error)
                    scope.serviceErrorBottomSheet(serviceError = mappedError, goToContactCenter = { goToContactCenter.invoke() })
                    this.onError?.invoke(error)
                }
            }
        )

        // The shared observer is removed before it is added again, after the send has been issued.
        service.pendingActionCoordinator.removeActionObserver(actionObserver)
        service.pendingActionCoordinator.addActionObserver(false, null, actionObserver)
    }

    // Follows the same steps as activation with an empty list. Once refresh finds no active
    // definition, the state becomes INACTIVE.
    fun deactivateSpeedAlert(
        goToContactCenter: () -> Unit,
        onError: ((MBBError?) -> Unit)?,
        onSuccess: (() -> Unit)?,
    ) {
        this.goToContactCenter = goToContactCenter
        this.onError = onError
        this.onSuccess = onSuccess
        _state.update(status = ConnectedServiceStatus.PENDING)

        // Clean the list to delete the alert
        service.sendDefinitions(listOf()) { error: MBBError? ->
            if (error != null) {
                println(
                    "[SpeedAlertService] -> deleteSpeedAlert failed! ERROR: ${error.description}"
                )
                refresh(null)
                val mappedError: ServiceError = mapMbbErrorAlert(error)
                scope.serviceErrorBottomSheet(serviceError = mappedError, goToContactCenter = { goToContactCenter.invoke() })

                this.onError?.invoke(error)
            }
        }

        service.pendingActionCoordinator.removeActionObserver(actionObserver)
        service.pendingActionCoordinator.addActionObserver(false, null, actionObserver)
    }

    // SUCCESS triggers a refresh after refreshDelay and calls onSuccess after refreshDelay plus
    // 500 ms. With a refreshDelay of 2000, onSuccess runs at about 2500 ms, possibly before the
    // reload ends. ERROR refreshes, shows the sheet for the possibly null error, passes that error
    // to onError and asks the coordinator to clear the action.
    private fun handleSpeedAlertResult(
        result: PendingActionObserverResult,
        action: AlertAction,
        error: MBBError?
    ) {
        when (result) {
            PendingActionObserverResult.SUCCESS -> {
                scope.launch {
                    refresh(refreshDelay)
                    delay(refreshDelay + 500)
                    onSuccess?.invoke()
                }
            }

            PendingActionObserverResult.ERROR -> {
                refresh(refreshDelay)

                val mappedError = mapMbbErrorAlert(error)
                scope.serviceErrorBottomSheet(serviceError = mappedError, goToContactCenter = { goToContactCenter?.invoke() })
                onError?.invoke(error)
                service.pendingActionCoordinator.clearAsync(action)
            }
        }
    }

    // Builds the one active definition, named SPEED, with its limit in the given unit and its
    // window from AlertScheduleBuilder for duration minutes.
    private fun createDefinition(
        speed: Int,
        duration: Int,
        speedUnit: SpeedUnit
    ): List<SpeedAlertDefinition> {
        return listOf(
            SpeedAlertDefinition(
                definitionName = "SPEED",
                isActive = true,
                speedLimit = SpeedMeasurement(speed.toDouble(), speedUnit),
                schedule = AlertScheduleBuilder.scheduleAlert(duration)
            )
        )
    }
}
