/*
 * Keeps a ValetAlertServiceState in step with the valet alert definition stored for the vehicle.
 * refresh reloads the report and converts its speed limit and circle radius into the user's
 * measurement system. activateValetAlert and deactivateValetAlert send or delete a definition,
 * then follow the resulting pending action through one shared observer. Both methods store their
 * callbacks in fields so the observer can call them later, and each call replaces the previous
 * ones. An error in the immediate completion, or a failed or suspended action, leads to a refresh,
 * an error bottom sheet and the onError callback.
 */
package com.dorrabex.qualaza.connectivity.services.alerts

import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import com.dorrabex.qualaza.connectivity.domain.PendingActionObserverResult
import com.dorrabex.qualaza.connectivity.domain.StatefulConnectedService
import com.dorrabex.qualaza.connectivity.services.toLatLng
import com.dorrabex.qualaza.connectivity.utils.isExpired
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.mtToKm
import com.dorrabex.qualaza.core.data.unit_measure.units
import com.dorrabex.lamborghini_design_system.extensions.roundTo
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import technology.cariad.cat.mbb.service
import technology.cariad.cat.mbb.alerts.AlertAction
import technology.cariad.cat.mbb.alerts.Circle
import technology.cariad.cat.mbb.alerts.ValetAlertDefinition
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinator
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.mbb.pendingaction.addActionObserver
import technology.cariad.cat.mbb.pendingaction.clearAsync
import technology.cariad.cat.mbb.pendingaction.removeActionObserver
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.observing.suspendReload
import technology.cariad.cat.utility.measurement.DistanceMeasurement
import technology.cariad.cat.utility.measurement.DistanceUnit
import technology.cariad.cat.utility.measurement.SpeedMeasurement
import technology.cariad.cat.utility.result.resultOrNull

/**
 * Adapts the lower-level valet alert service to the app's state model; measurementSystem decides
 * the units used for reading and for sending the speed limit.
 */
public class ValetAlertService(
    val service: technology.cariad.cat.mbb.alerts.ValetAlertService,
    val measurementSystem: MeasurementSystem,
) : StatefulConnectedService<ValetAlertServiceState>(
    connectedService = service.service,
    initialStateProvider = { ValetAlertServiceState() }
) {

    // Set by activateValetAlert and deactivateValetAlert and read by actionObserver when the
    // pending action ends, so only the callbacks of the latest request are kept.
    private var onSuccess: (() -> Unit)? = null
    private var onError: ((MBBError?) -> Unit)? = null
    private var goToContactCenter: (() -> Unit)? = null

    // The steps run in order, so a later update can override an earlier one: the expiry flag
    // first, then the Disabled reasons, then the null-status reset.
    override fun setAsNotAvailable() {

        service.service?.let {
            if (it.isExpired()) {
                _state.update(isLoading = false, isExpired = true)
            }
        }

        val status = service.service?.status
        when (status) {
            is OperationList.Service.Status.Disabled -> {
                when {
                    // Either listed reason gives the same inactive state; a Disabled status with
                    // null or other reasons leaves the state unchanged.
                    status.reasons?.contains(OperationList.Service.Status.Disabled.Reason.PRIMARY_USER_NOT_VERIFIED) == true -> _state.update(
                        isLoading = false,
                        isInactive = true
                    )

                    status.reasons?.contains(OperationList.Service.Status.Disabled.Reason.LOCAL_VEHICLE_DISABLED) == true -> _state.update(
                        isLoading = false,
                        isInactive = true
                    )
                }
            }

            else -> _state.setInactive()
        }
        // This runs after the when, so a null status first goes through setInactive in the else
        // branch and then ends with isInactive false and loading stopped.
        if (status == null) {
            _state.update(isLoading = false, isInactive = false)
        }
    }

    // Works inside a coroutine on scope, so callers return at once; the loading flag is raised
    // before and after the optional delay only when useShimmer is true.
    override fun refresh(delayMillis: Long?, useShimmer: Boolean) {
        scope.launch {
            if (useShimmer) _state.update(isLoading = true)
            delayMillis?.let { delay(it) }

            if (useShimmer)
                _state.update(isLoading = true)

            // Suspends until the reload ends; a missing result or a definition without status is
            // shown as inactive.
            val reloading = service.report.suspendReload()

            reloading.resultOrNull?.let { valetAlertDefinition ->
                if (valetAlertDefinition.status != null) {
                    val speedLimitDouble =
                        valetAlertDefinition.speedLimit.getValue(measurementSystem.toSpeedUnit())
                    val radiusDouble =
                        valetAlertDefinition.circle.radius.getValue(measurementSystem.toDistanceUnit(highPrecision = true))
                    val coordinate = valetAlertDefinition.circle.coordinate.toLatLng()

                    var isShortDistance = false

                    // International radii are handled as meters: 850.4 gives 850.0 as a short
                    // distance, and 2345 becomes 2.345 km before roundTo(1). Imperial radii are
                    // handled as yards: 1200.6 gives 1201, and 3520 gives 3520 / 1760 = 2.0 miles.
                    val radiusRounded = when (measurementSystem) {
                        MeasurementSystem.INTERNATIONAL -> {
                            isShortDistance = radiusDouble < 1000

                            if (isShortDistance)
                                radiusDouble.roundToInt().toDouble()
                            else
                                radiusDouble.mtToKm().roundTo(1)
                        }

                        MeasurementSystem.IMPERIAL -> {
                            // 1760 yards make one mile
                            val radiusInYards = (radiusDouble.roundToInt())
                            // The short-distance test uses the rounded value, so 1759.6 rounds to
                            // 1760, is not short, and is shown as 1759.6 / 1760 passed through
                            // roundTo(1).
                            isShortDistance = radiusInYards < 1760

                            if (isShortDistance)
                                radiusInYards.toDouble()
                            else
                                (radiusDouble / 1760).roundTo(1)
                        }
                    }

                    // units(isShortDistance) picks the unit label that matches the branch chosen
                    // above, and the speed is rounded to the nearest whole number.
                    _state.update(
                        status = ConnectedServiceStatus.ACTIVE,
                        speed = speedLimitDouble.roundToInt(),
                        speedUnit = measurementSystem.units().speed,
                        radius = radiusRounded,
                        radiusUnit = measurementSystem.units(isShortDistance).distance,
                        carPosition = coordinate
                    )
                } else
                    _state.setInactive()
            } ?: _state.setInactive()

            // The loading flag is cleared only when this call raised it.
            if (useShimmer)
                _state.update(isLoading = false)
        }
    }

    // The radius is sent through getCircle, which tags it as meters whatever the measurement
    // system, while the speed uses the user's speed unit. The state turns PENDING at once. A
    // completion without error does nothing here, because success is reported through
    // actionObserver.
    fun activateValetAlert(
        carPosition: LatLng,
        radius: Double,
        speed: Int,
        goToContactCenter: () -> Unit,
        onError: ((MBBError?) -> Unit)?,
        onSuccess: (() -> Unit)?,
    ) {
        this.onError = onError
        this.onSuccess = onSuccess
        this.goToContactCenter = goToContactCenter

        _state.update(status = ConnectedServiceStatus.PENDING)

        service.setDefinition(
            ValetAlertDefinition(
                circle = getCircle(radius, carPosition),
                speedLimit = SpeedMeasurement(speed.toDouble(), measurementSystem.toSpeedUnit())
            ),
            completion = { error ->
                if (error != null) {
                    println("[ValetAlertService] Error: ${error.description}")
                    refresh(null)
                    val mappedError = mapMbbErrorAlert(error)

                    // The bottom sheet uses the goToContactCenter parameter of this call, not the
                    // stored field.
                    scope.serviceErrorBottomSheet(serviceError = mappedError, goToContactCenter = { goToContactCenter.invoke() })

                    this.onError?.invoke(error)
                }
            }
        )

        // Removing the observer before adding it keeps repeated calls from registering the same
        // observer twice.
        service.pendingActionCoordinator.removeActionObserver(actionObserver)
        service.pendingActionCoordinator.addActionObserver(false, null, actionObserver)
    }

    // Follows the same flow as activateValetAlert, but deletes the stored definition instead of
    // sending a new one.
    fun deactivateValetAlert(
        goToContactCenter: () -> Unit,
        onError: ((MBBError?) -> Unit)?,
        onSuccess: (() -> Unit)?,
    ) {
        this.onError = onError
        this.onSuccess = onSuccess
        this.goToContactCenter = goToContactCenter

        _state.update(status = ConnectedServiceStatus.PENDING)

        service.deleteDefinition(
            completion = { error ->
                if (error != null) {
                    println("[ValetAlertService] Error: ${error.description}")
                    refresh(null)
                    val mappedError = mapMbbErrorAlert(error)

                    scope.serviceErrorBottomSheet(serviceError = mappedError, goToContactCenter = { goToContactCenter.invoke() })

                    this.onError?.invoke(error)
                }
            }
        )

        service.pendingActionCoordinator.removeActionObserver(actionObserver)
        service.pendingActionCoordinator.addActionObserver(false, null, actionObserver)
    }

    // Builds the circle sent with a new definition; the radius is always tagged as meters.
    private fun getCircle(radius: Double, carPosition: LatLng) = Circle(
        coordinate = carPosition.toCoordinate(),
        radius = DistanceMeasurement(radius, DistanceUnit.METER),
    )

    // Shared by activation and deactivation; it reads the callback fields when an event arrives,
    // so it always uses the callbacks of the most recent request.
    private val actionObserver: PendingActionCoordinator.ActionObserver<AlertAction> =
        object : PendingActionCoordinator.ActionObserver<AlertAction> {
            override fun onActionChanged(
                action: AlertAction,
                pendingStatus: PendingStatus,
                error: MBBError?
            ) {
                when (pendingStatus) {
                    PendingStatus.IN_PROGRESS -> {
                        onPending?.invoke()
                    }

                    // A suspended action is handled exactly like a failed one and reaches the
                    // error path of onActionResult.
                    PendingStatus.FAILED, PendingStatus.SUSPENDED -> {
                        val errorReason = if (pendingStatus == PendingStatus.FAILED)
                            "[${AlertAction::class.simpleName}] -> Action failed! ERROR: ${action.error}"
                        else
                            "[${AlertAction::class.simpleName}] -> Action suspended! Treating the case like an error..."
                        println(errorReason)

                        onActionResult(
                            performedAction = action,
                            result = PendingActionObserverResult.ERROR,
                            error = error
                        )
                    }

                    PendingStatus.FINISHED -> {
                        val errorReason =
                            "[${AlertAction::class.simpleName}] -> Action finished! Polling stopped."
                        println(errorReason)

                        onActionResult(
                            performedAction = action,
                            result = PendingActionObserverResult.SUCCESS,
                            error = error
                        )
                    }
                }
            }

            // Only logs: no state update and no callback happen here.
            override fun onNoActionAvailable() {
                val errorReason =
                    "[${AlertAction::class.simpleName}] -> No pending action available! Doing nothing..."
                println(errorReason)
            }

            private var onPending: (() -> Unit)? = null

            // On success, refresh starts its own coroutine, so the delay that follows runs
            // alongside it. For example, with a refreshDelay of 2000 ms the reload starts after
            // 2000 ms and onSuccess fires after 2500 ms.
            private fun onActionResult(
                performedAction: AlertAction,
                result: PendingActionObserverResult,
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

                    // The error path refreshes, shows the mapped error using the stored
                    // goToContactCenter, and calls onError with null rather than with the error.
                    PendingActionObserverResult.ERROR -> {
                        refresh(refreshDelay)
                        val message = mapMbbErrorAlert(error)
                        scope.serviceErrorBottomSheet(serviceError = message, goToContactCenter = { goToContactCenter?.invoke() })
                        onError?.invoke(null)
                        // Clears the performed action from the coordinator once its error has been
                        // reported.
                        service.pendingActionCoordinator.clearAsync(performedAction)
                    }
                }
            }
        }
}
