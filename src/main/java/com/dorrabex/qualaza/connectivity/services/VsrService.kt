/*
 * Keeps a VsrServiceState flow up to date from a vehicle status report service, converting values
 * into the units of the given measurement system. refresh launches a coroutine that may raise a
 * loading flag and wait. When the service allows it, the coroutine requests fresh vehicle data and
 * registers actionObserver to hear how that pending request ends. It then reloads the stored
 * report and copies its values into the state. On a finished action the observer calls
 * getClusterWarning, which fetches the cluster warnings for that action id and merges them into
 * the state. All state writes go through the two MutableStateFlow extensions at the end, which
 * touch only the fields they are given.
 */
package com.dorrabex.qualaza.connectivity.services

import com.dorrabex.qualaza.connectivity.domain.StatefulConnectedService
import com.dorrabex.qualaza.core.data.networking.utils.ConnectorType
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.vsr.inspect.domain.VehicleDoors
import com.dorrabex.qualaza.vsr.inspect.domain.VehicleStatusReport
import com.dorrabex.qualaza.vsr.inspect.domain.VehicleWindows
import com.dorrabex.qualaza.vsr.inspect.domain.filterClusterWarning
import com.dorrabex.qualaza.vsr.inspect.domain.toWarning
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import technology.cariad.cat.mbb.service
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.pendingaction.PendingAction
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinator
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.mbb.pendingaction.addActionObserver
import technology.cariad.cat.mbb.pendingaction.removeActionObserver
import technology.cariad.cat.mbb.status.LightStatus
import technology.cariad.cat.mbb.status.StatusReport
import technology.cariad.cat.mbb.status.VehicleStatusReportAction
import technology.cariad.cat.mbb.status.VehicleStatusReportService
import technology.cariad.cat.observing.suspendReload
import technology.cariad.cat.utility.measurement.TimeUnit
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.result.resultOrNull
import com.dorrabex.qualaza.connectivity.domain.PendingActionObserverResult
import com.dorrabex.qualaza.vsr.inspect.domain.Warning
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import technology.cariad.cat.mbb.status.DriveStatus

/**
 * The base class receives the underlying service handle and a factory for the initial state.
 * measurementSystem picks the units for every converted value, and connectorType is passed on when
 * warnings are built from the state.
 */
class VsrService(
    val service: VehicleStatusReportService,
    val measurementSystem: MeasurementSystem,
    val connectorType: ConnectorType
) : StatefulConnectedService<VsrServiceState>(
    service.service,
    { VsrServiceState() }
) {

    // Reacts to the end of the status request started in refresh. FINISHED leads to the warning
    // pickup. FAILED and SUSPENDED end warning loading with isWarningError set. IN_PROGRESS
    // changes nothing.
    val actionObserver = object : PendingActionCoordinator.ActionObserver<VehicleStatusReportAction> {

        override fun onActionChanged(
            action: VehicleStatusReportAction,
            pendingStatus: PendingStatus,
            error: MBBError?
        ) {
            // All four PendingStatus values are handled, so each status reaches exactly one
            // branch.
            when (pendingStatus) {
                PendingStatus.FINISHED -> {
                    println("[${VehicleStatusReportAction::class.simpleName}] -> Action finished! Polling stopped.")
                    when (PendingActionObserverResult.SUCCESS) {
                        PendingActionObserverResult.SUCCESS -> getClusterWarning(action.id)
                        PendingActionObserverResult.ERROR -> {
                            println("[WarningServiceService] -> waring service ERROR")
                            _state.update(isWarningLoading = false, isWarningError = true)
                        }
                    }

                }

                PendingStatus.IN_PROGRESS -> {
                    // no pending callback is registered
                }

                PendingStatus.FAILED -> {
                    println("[${VehicleStatusReportAction::class.simpleName}] -> Action failed! ERROR: ${action.error}")
                    when (PendingActionObserverResult.ERROR) {
                        PendingActionObserverResult.SUCCESS -> getClusterWarning(action.id)
                        PendingActionObserverResult.ERROR -> {
                            println("[WarningServiceService] -> waring service ERROR")
                            _state.update(isWarningLoading = false, isWarningError = true)
                        }
                    }

                }

                PendingStatus.SUSPENDED -> {
                    println("[${VehicleStatusReportAction::class.simpleName}] -> Action suspended! Treating the case like an error...")
                    when (PendingActionObserverResult.ERROR) {
                        PendingActionObserverResult.SUCCESS -> getClusterWarning(action.id)
                        PendingActionObserverResult.ERROR -> {
                            println("[WarningServiceService] -> waring service ERROR")
                            _state.update(isWarningLoading = false, isWarningError = true)
                        }
                    }

                }
            }
        }

        // Only logs, so isWarningLoading stays at whatever refresh last set.
        override fun onNoActionAvailable() {
            println("[${VehicleStatusReportAction::class.simpleName}] -> No pending action available! Doing nothing...")
        }

    }

    // Only clears isLoading, so all data from an earlier refresh stays in the state.
    override fun setAsNotAvailable() {
        _state.update(isLoading = false)
    }

    // A null delayMillis starts at once. With useShimmer false, isLoading is never touched, so a
    // silent background refresh does not show a loading state.
    override fun refresh(delayMillis: Long?, useShimmer: Boolean) {
        scope.launch {
            if (useShimmer) _state.update(isLoading = true)
            delayMillis?.let { delay(it) }

            // Computed once and reused for every distance below, so total range, fuel range,
            // electric range, service distance and mileage all share one unit.
            val distanceUnit = measurementSystem
                .toDistanceUnit(false)
            if (useShimmer) _state.update(isLoading = true)

            // When a fresh request is not allowed, only the warning part is marked as failed. The
            // report reload below still runs, so the last stored report can still fill the state.
            if (service.isRequestCurrentVehicleDataAllowed()) {

                // Removing before adding keeps repeated refreshes from registering actionObserver
                // more than once, as long as removal is a no-op for an observer that is not
                // registered.
                service.pendingActionCoordinator.removeActionObserver(actionObserver)

                // The callback handles only the error case. The outcome of a request that was
                // accepted reaches the state through actionObserver.
                service.requestCurrentStatusReport { error ->
                    if (error != null) {
                        println("[WarningServiceService] -> waring service ERROR: $error")
                        _state.update(isWarningLoading = false, isWarningError = true)
                    }
                }

                // Registered after the request is made. The observer, not this callback, decides
                // whether cluster warnings are fetched.
                service.pendingActionCoordinator.addActionObserver(false, null, actionObserver)
            } else {
                println("[WarningServiceService] -> waring service ERROR: not allowed")
                _state.update(isWarningLoading = false, isWarningError = true)
            }

            // service report
            val result = service.report.suspendReload()
            // A failed reload leaves every data field as it was. Only the loading flag below is
            // reset.
            if (result is Success) {
                // A null report is skipped in the same way. Fields whose source is missing behave
                // differently: totalRange and fuelRange fall back to 0, while nullable ones such
                // as electricRange keep their previous value, because update ignores null
                // arguments.
                result.result?.let { statusReport ->
                    // status
                    _state.update(
                        isAvailable = isAvailable(),
                        driveType = statusReport.secondaryDrive?.driveType,
                        totalRange = statusReport.totalRange?.getValue(distanceUnit)?.toInt()
                            ?: 0,
                        fuelRange = statusReport.primaryDrive?.range?.getValue(
                            distanceUnit
                        )?.toInt() ?: 0,
                        electricRange = statusReport.secondaryDrive?.range?.getValue(
                            distanceUnit
                        )?.toInt(),
                        fuelPercentage = statusReport.fuelLevelInPercent?.let { it / 100f } ?: 0f,
                        electricPercentage = statusReport.stateOfChargeInPercent?.let { it / 100f } ?: 0f,
                        measurementSystem = measurementSystem,
                        outsideTemperature = statusReport.outsideTemperature?.getValue(
                            measurementSystem.toTemperatureUnit()
                        ),
                        nextServiceTime = statusReport.service?.nextServiceTime?.getValue(
                            TimeUnit.DAY
                        ),
                        nextServiceDistance = statusReport.service?.nextServiceDistance?.getValue(
                            distanceUnit
                        ),
                        mileage = statusReport.mileage?.getValue(distanceUnit),
                        doorStatus = VehicleDoors(
                            hood = statusReport.body?.hood, trunk = statusReport.body?.trunk,
                            doorFrontLeft = statusReport.body?.doorFrontLeft, doorFrontRight = statusReport.body?.doorFrontRight,
                            doorRearLeft = statusReport.body?.doorRearLeft, doorRearRight = statusReport.body?.doorRearRight,
                        ),
                        windowStatus = VehicleWindows(
                            windowFrontLeft = statusReport.body?.windowFrontLeft, windowFrontRight = statusReport.body?.windowFrontRight,
                            windowRearLeft = statusReport.body?.windowRearLeft, windowRearRight = statusReport.body?.windowRearRight,
                            sunroof = statusReport.body?.sunroof, sunroofRear = statusReport.body?.sunroofRear,
                            convertibleTop = statusReport.body?.convertibleTop,
                        ),
                        // any parking light on counts as lights on
                        isLightOn = listOf(LightStatus.BOTH_ON, LightStatus.LEFT_ON, LightStatus.RIGHT_ON)
                            .contains(statusReport.parkingLight),
                    )
                    // warning
                    _state.update(
                        warningList = _state.value.toWarning(connectorType = connectorType)
                    )
                }
            }

            // Reached on every path through the coroutine, so a shimmer started above is always
            // cleared.
            if (useShimmer) _state.update(isLoading = false)
        }

        // Runs in the caller as soon as launch returns, not inside the coroutine.
        _state.update(isWarningLoading = true)
    }

    // Both flags are reset whatever the outcome. If the result or its warnings list is null, the
    // warning map stays unchanged but isWarningError still becomes false. Warnings that survive
    // filterClusterWarning are merged, not substituted, so earlier entries with other keys remain.
    fun getClusterWarning(actionId: String) {
        service.pickupInstrumentClusterWarnings(actionId) { result ->
            result.resultOrNull?.warnings?.filterClusterWarning()?.let { warnings ->
                _state.updateWarnings(warnings)
            }
            _state.update(isWarningLoading = false, isWarningError = false)
        }
    }

    private fun StatusReport.toVehicleStatusReport() = VehicleStatusReport(
        outSideTemperature = outsideTemperature?.getValue(target = measurementSystem.toTemperatureUnit()),
        nextServiceTime = service?.nextServiceTime?.getValue(target = TimeUnit.DAY),
        nextServiceDistance = service?.nextServiceDistance
            ?.getValue(target = measurementSystem.toDistanceUnit(highPrecision = false)),
        mileage = mileage?.getValue(measurementSystem.toDistanceUnit(highPrecision = false)),
        doorStatus = VehicleDoors(
            hood = body?.hood, trunk = body?.trunk,
            doorFrontLeft = body?.doorFrontLeft, doorFrontRight = body?.doorFrontRight,
            doorRearLeft = body?.doorRearLeft, doorRearRight = body?.doorRearRight,
        ),
        windowStatus = VehicleWindows(
            windowFrontLeft = body?.windowFrontLeft, windowFrontRight = body?.windowFrontRight,
            windowRearLeft = body?.windowRearLeft, windowRearRight = body?.windowRearRight,
            sunroof = body?.sunroof, sunroofRear = body?.sunroofRear, convertibleTop = body?.convertibleTop,
        ),
        isLightOn = listOf(LightStatus.BOTH_ON, LightStatus.LEFT_ON, LightStatus.RIGHT_ON).contains(parkingLight)
    )

}

/**
 * Partial update. Each argument left null keeps the current field, so no field can be cleared to
 * null through this function. For example, update(isLoading = true) changes only isLoading.
 */
fun MutableStateFlow<VsrServiceState>.update(
    isAvailable: Boolean? = null,
    isLoading: Boolean? = null,
    isWarningLoading: Boolean? = null,
    isWarningError: Boolean? = null,
    driveType: DriveStatus.Type? = null,
    warningList: Map<String, Warning>? = null,
    totalRange: Int? = null,
    fuelRange: Int? = null,
    electricRange: Int? = null,
    fuelPercentage: Float? = null,
    electricPercentage: Float? = null,
    measurementSystem: MeasurementSystem? = null,
    outsideTemperature: Double? = null,
    nextServiceTime: Double? = null,
    nextServiceDistance: Double? = null,
    mileage: Double? = null,
    doorStatus: VehicleDoors? = null,
    windowStatus: VehicleWindows? = null,
    isLightOn: Boolean? = null
) {
    // The update from kotlinx.coroutines is an atomic compare-and-set loop. Under concurrent
    // writes the lambda may run more than once, and no write from the coroutine or the callbacks
    // is lost.
    update { current ->
        current.copy(
            isAvailable = isAvailable ?: current.isAvailable,
            isLoading = isLoading ?: current.isLoading,
            isWarningLoading = isWarningLoading ?: current.isWarningLoading,
            isWarningError = isWarningError ?: current.isWarningError,
            driveType = driveType ?: current.driveType,
            warningList = warningList ?: current.warningList,
            totalRange = totalRange ?: current.totalRange,
            fuelRange = fuelRange ?: current.fuelRange,
            fuelPercentage = fuelPercentage ?: current.fuelPercentage,
            electricRange = electricRange ?: current.electricRange,
            electricPercentage = electricPercentage ?: current.electricPercentage,
            measurementSystem = measurementSystem ?: current.measurementSystem,
            outsideTemperature = outsideTemperature ?: current.outsideTemperature,
            nextServiceTime = nextServiceTime ?: current.nextServiceTime,
            nextServiceDistance = nextServiceDistance ?: current.nextServiceDistance,
            mileage = mileage ?: current.mileage,
            doorStatus = doorStatus ?: current.doorStatus,
            windowStatus = windowStatus ?: current.windowStatus,
            isLightOn = isLightOn ?: current.isLightOn
        )
    }
}

/**
 * Adds warnings by key. A new entry replaces an existing one with the same key and leaves other
 * keys alone. For example, current {a, b} plus new {b', c} gives {a, b', c}.
 */
fun MutableStateFlow<VsrServiceState>.updateWarnings(newWarnings: Map<String, Warning>) {
    update { currentState ->
        val mergedWarnings = currentState.warningList + newWarnings
        // An empty newWarnings leaves the map as it was. Because this function only adds entries,
        // keys are never removed here. The warningList argument of update is the way to replace
        // the whole map.
        currentState.copy(warningList = mergedWarnings)
    }
}
