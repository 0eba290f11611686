/*
 * Keeps a StateFlow of geofencing alert state in step with the vehicle's alert service, and sends
 * geofence definitions to that service. refresh reloads the service report and shows the first
 * active simple-scheduled definition whose end lies in the future as ACTIVE, with its position and
 * a radius rounded for display; any other outcome shows as inactive. Activation and deactivation
 * store the caller's callbacks, mark the state PENDING, send the definitions and register one
 * shared pending-action observer. When the action ends, the observer refreshes, then reports
 * success or shows an error sheet and clears the action.
 */
package com.dorrabex.qualaza.connectivity.services.alerts

import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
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
import technology.cariad.cat.mbb.alerts.Area
import technology.cariad.cat.mbb.alerts.Ellipse
import technology.cariad.cat.mbb.alerts.GeofencingDefinition
import technology.cariad.cat.mbb.alerts.GeofencingService
import technology.cariad.cat.mbb.alerts.Schedule
import technology.cariad.cat.mbb.alerts.ZoneType
import technology.cariad.cat.mbb.common.Coordinate
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.pendingaction.PendingAction
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinator
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.mbb.pendingaction.addActionObserver
import technology.cariad.cat.mbb.pendingaction.clearAsync
import technology.cariad.cat.mbb.pendingaction.removeActionObserver
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.observing.suspendReload
import technology.cariad.cat.utility.measurement.DistanceMeasurement
import technology.cariad.cat.utility.measurement.DistanceUnit
import technology.cariad.cat.utility.result.resultOrNull

/**
 * Merges only the non-null arguments into the current state through StateFlow.update, which
 * retries its lambda until the swap succeeds. Passing null keeps the current value, so this helper
 * can never clear a field; setInactive is how radius and endDate become null.
 */
internal fun MutableStateFlow<GeofencingAlertServiceState>.update(
    isAvailable: Boolean? = null,
    isLoading: Boolean? = null,
    isInactive: Boolean? = null,
    isExpired: Boolean? = null,
    status: ConnectedServiceStatus? = null,
    carPosition: LatLng? = null,
    radius: Double? = null,
    endDate: Date? = null,
    radiusUnit: String? = null
) = update { state ->
    state.copy(
        isAvailable = isAvailable ?: state.isAvailable,
        isInactive = isInactive ?: state.isInactive,
        isExpired = isExpired ?: state.isExpired,
        isLoading = isLoading ?: state.isLoading,
        status = status ?: state.status,
        carPosition = carPosition ?: state.carPosition,
        radius = radius ?: state.radius,
        endDate = endDate ?: state.endDate,
        radiusUnit = radiusUnit ?: state.radiusUnit
    )
}

/**
 * Sets status INACTIVE and clears radius and endDate. carPosition, radiusUnit and the isLoading,
 * isInactive and isExpired flags keep their values.
 */
internal fun MutableStateFlow<GeofencingAlertServiceState>.setInactive() = update { state ->
    state.copy(
        status = ConnectedServiceStatus.INACTIVE,
        radius = null,
        endDate = null
    )
}

class GeofencingAlertService(
    val service: GeofencingService,
    val measurementSystem: MeasurementSystem
) : StatefulConnectedService<GeofencingAlertServiceState>(
    connectedService = service.service,
    initialStateProvider = {
        GeofencingAlertServiceState()
    }
) {
    // These fields hold the callbacks of the most recent activate or deactivate call. The shared
    // observer reads them only when a pending action changes, so a second call made before the
    // first action ends replaces the first caller's callbacks.
    private var onSuccess: (() -> Unit)? = null
    private var onError: ((MBBError?) -> Unit)? = null
    private var goToContactCenter: (() -> Unit)? = null

    // Expiry and status are checked one after the other, not as alternatives. An expired service
    // whose status is Disabled can therefore end with both isExpired and isInactive set.
    override fun setAsNotAvailable() {
        if (service.service?.isExpired() == true) {
            _state.update(isLoading = false, isExpired = true)
        }
        // Inside run, this is the status and may be null. A null status does not match Disabled,
        // so it reaches else and gets setInactive; the check after the when then also sets
        // isLoading and isInactive to false.
        service.service?.status.run {
            when (this) {
                is OperationList.Service.Status.Disabled -> {
                    // Both listed reasons lead to the same update. A Disabled status with null
                    // reasons, or with neither reason in its list, leaves the state untouched.
                    if (this.reasons?.contains(OperationList.Service.Status.Disabled.Reason.PRIMARY_USER_NOT_VERIFIED) == true) {
                        _state.update(isLoading = false, isInactive = true)
                    } else if (this.reasons?.contains(OperationList.Service.Status.Disabled.Reason.LOCAL_VEHICLE_DISABLED) == true) {
                        _state.update(isLoading = false, isInactive = true)
                    }
                }

                else -> {
                    _state.setInactive()
                }
            }
            if (this == null) {
                _state.update(isLoading = false, isInactive = false)
            }
        }
    }

    // Launches on the service scope and returns at once. With useShimmer, isLoading is true from
    // before the optional delay until the end of the run. Without useShimmer, isLoading is never
    // changed here, because null is passed for it.
    override fun refresh(delayMillis: Long?, useShimmer: Boolean) {
        this@GeofencingAlertService.scope.launch {
            _state.update(isLoading = if (useShimmer) true else null)

            delayMillis?.let { delay(it) }

            if (useShimmer) {
                _state.update(isLoading = true)
            }

            val result = service.report.suspendReload()

            result.resultOrNull?.let {
                val activeGeofencingAlert =
                    it.definitions.firstOrNull { it.isActive }

                // A schedule that is not Schedule.Simple gives null here, so its end is null and
                // an active definition of that kind is shown as inactive.
                val schedule = activeGeofencingAlert
                    ?.schedule
                    ?.let { schedule -> if (schedule is Schedule.Simple) schedule else null }

                val end = schedule?.interval?.end

                // Consider active definitions only when the end time is in the future
                if (activeGeofencingAlert == null || end == null || !end.after(Date())) {
                    _state.setInactive()
                } else {
                    // The radius is read in measurementSystem.toDistanceUnit(highPrecision =
                    // true). The radius, and the position below, are null when the area has no
                    // ellipse.
                    val radius = activeGeofencingAlert.area.ellipse?.firstRadius?.getValue(
                        measurementSystem.toDistanceUnit(highPrecision = true)
                    )

                    val coordinate =
                        activeGeofencingAlert.area.ellipse?.coordinate?.toLatLng()

                    // A null radius counts as 0 and is treated as the small unit. INTERNATIONAL
                    // compares the raw value and IMPERIAL the rounded one. So 999.6 stays in the
                    // small unit and is shown as 1000.0, while an imperial 1759.6 rounds to 1760
                    // and is converted.
                    val isInMeter = measurementSystem.run {
                        when (this) {
                            MeasurementSystem.INTERNATIONAL -> (radius ?: 0.0) < 1000
                            MeasurementSystem.IMPERIAL -> (radius ?: 0.0).roundToInt() < 1760
                        }
                    }

                    // Small values are rounded to whole numbers, so 850.4 gives 850.0. Large
                    // international values go through mtToKm and roundTo(1). Large imperial values
                    // are first divided by 1760.0, so 2640 gives 1.5 before roundTo(1).
                    val radiusRounded = when (measurementSystem) {
                        MeasurementSystem.INTERNATIONAL -> radius?.let {
                            if (isInMeter) it.roundToInt().toDouble() else it.mtToKm().roundTo(1)
                        }

                        MeasurementSystem.IMPERIAL -> radius?.let {
                            if (isInMeter) it.roundToInt().toDouble() else (it / 1760.0).roundTo(1)
                        }
                    }

                    // A null coordinate or radius keeps the previous value, because update ignores
                    // nulls. radiusUnit follows isInMeter, so the label matches the scaling chosen
                    // above.
                    _state.update(
                        status = ConnectedServiceStatus.ACTIVE,
                        carPosition = coordinate,
                        radius = radiusRounded,
                        endDate = end,
                        radiusUnit = measurementSystem.units(isInMeter).distance
                    )
                }
            } ?: kotlin.run {
                _state.setInactive()
            }

            if (useShimmer) {
                _state.update(isLoading = false)
            }
        }
    }

    // Sends a single definition built from the position, the radius and the duration in minutes.
    // The completion handles errors only; success reaches onSuccess later, through the observer,
    // when the pending action finishes.
    fun activateGeofencingAlert(
        carPosition: LatLng,
        radius: Double,
        duration: Int,
        goToContactCenter: () -> Unit,
        onError: ((MBBError?) -> Unit)? = null,
        onSuccess: (() -> Unit)? = null
    ) {
        this@GeofencingAlertService.onError = onError
        this@GeofencingAlertService.onSuccess = onSuccess
        this@GeofencingAlertService.goToContactCenter = goToContactCenter

        // PENDING is left only when a later refresh writes ACTIVE or INACTIVE. The error
        // completion and the finished, failed and suspended observer paths each trigger such a
        // refresh.
        _state.update(status = ConnectedServiceStatus.PENDING)

        // The error callback does nothing when error is null. Otherwise it shows the error sheet
        // and calls onError with the error, and the state is reloaded to leave PENDING.
        service.sendDefinitions(
            definitions = createDefinition(carPosition, radius, duration),
            completion = { error ->
                error?.let {
                    println("[SpeedAlertService] -> activateSpeedAlert failed! ERROR: ${error.description}")
                    this@GeofencingAlertService.refresh(null)
                    println("[ValetAlertService] Error: ${error.description}")
                    // The sheet's contact action calls the goToContactCenter argument captured by
                    // this call. onError, by contrast, is read from the field when the completion
                    // runs, so a later activate or deactivate may already have replaced it.
                    val serviceError = this@GeofencingAlertService.mapMbbErrorAlert(it)

                    this@GeofencingAlertService.scope.serviceErrorBottomSheet(serviceError = serviceError, goToContactCenter = {
                            goToContactCenter()
                        })
                    this@GeofencingAlertService.onError?.invoke(it)
                }
            }
        )

        // The observer is removed before it is added again, after the send has been issued. false
        // and null are passed through to addActionObserver unchanged.
        service.pendingActionCoordinator.run {
            removeActionObserver(actionObserver)
            addActionObserver(false, null, actionObserver)
        }
    }

    // Follows the same steps as activation but sends an empty list. Once a refresh finds no active
    // definition, the state turns INACTIVE.
    fun deactivateGeofencingAlert(
        goToContactCenter: () -> Unit,
        onError: ((MBBError?) -> Unit)? = null,
        onSuccess: (() -> Unit)? = null
    ) {
        this@GeofencingAlertService.onError = onError
        this@GeofencingAlertService.onSuccess = onSuccess
        this@GeofencingAlertService.goToContactCenter = goToContactCenter

        _state.update(status = ConnectedServiceStatus.PENDING)

        service.sendDefinitions(
            definitions = listOf(),
            completion = { error ->
                error?.let {
                    println("[SpeedAlertService] -> deleteSpeedAlert failed! ERROR: ${error.description}")
                    refresh(null)
                    println("[ValetAlertService] Error: ${error.description}")
                    // Inside this lambda, this is still the enclosing service, so this.onError is
                    // the field and may have been replaced by a later call.
                    val serviceError = this.mapMbbErrorAlert(it)

                    scope.serviceErrorBottomSheet(serviceError = serviceError, goToContactCenter = {
                            goToContactCenter()
                        })
                    this.onError?.invoke(it)
                }
            }
        )

        service.pendingActionCoordinator.run {
            removeActionObserver(actionObserver)
            addActionObserver(false, null, actionObserver)
        }
    }

    // One observer object serves both activation and deactivation. It is a property, so it is
    // created during construction, before either method can register it. The finished, failed and
    // suspended statuses each pick one of the result paths below.
    private val actionObserver = object : PendingActionCoordinator.ActionObserver<AlertAction> {

        // This is always null, so an IN_PROGRESS update has no effect.
        val onPending: (() -> Unit)? = null

        override fun onActionChanged(
            action: AlertAction,
            pendingStatus: PendingStatus,
            error: MBBError?
        ) {
            when (pendingStatus) {
                PendingStatus.IN_PROGRESS -> {
                    onPending?.invoke()
                }

                PendingStatus.FINISHED -> {
                    println("[${AlertAction::class.simpleName}] -> Action finished! Polling stopped.")
                    // The fixed value pins this branch: FINISHED always takes the SUCCESS path, so the
                    // ERROR path below is never reached from here.
                    when (PendingActionObserverResult.SUCCESS) {
                        PendingActionObserverResult.SUCCESS -> {
                            // refresh starts reloading after refreshDelay, while this coroutine
                            // calls onSuccess after refreshDelay plus 500 ms. With a refreshDelay
                            // of 2000, the reload starts at about 2000 ms and onSuccess runs at
                            // about 2500 ms, whether or not the reload has completed.
                            this@GeofencingAlertService.scope.launch {
                                val extraDelay = 500L
                                refresh(this@GeofencingAlertService.refreshDelay)
                                delay(this@GeofencingAlertService.refreshDelay + extraDelay)
                                onSuccess?.invoke()
                            }
                        }

                        PendingActionObserverResult.ERROR -> {
                            refresh(this@GeofencingAlertService.refreshDelay)
                            val serviceError = this@GeofencingAlertService.mapMbbErrorAlert(error)
                            this@GeofencingAlertService.scope.serviceErrorBottomSheet(serviceError = serviceError, goToContactCenter = {
                                    goToContactCenter?.invoke()
                                })
                            onError?.invoke(null)
                            service.pendingActionCoordinator.clearAsync(action)
                        }
                    }
                }

                PendingStatus.FAILED -> {
                    println("[${AlertAction::class.simpleName}] -> Action failed! ERROR: ${action.error}")
                    // The fixed value pins this branch: FAILED always takes the ERROR path, so the
                    // SUCCESS path above is never reached from here.
                    when (PendingActionObserverResult.ERROR) {
                        PendingActionObserverResult.SUCCESS -> {
                            this@GeofencingAlertService.scope.launch {
                                val extraDelay = 500L
                                refresh(this@GeofencingAlertService.refreshDelay)
                                delay(this@GeofencingAlertService.refreshDelay + extraDelay)
                                onSuccess?.invoke()
                            }
                        }

                        // Reloads after refreshDelay and shows the sheet for the observer's error,
                        // which may be null. It then calls onError with null and asks the
                        // coordinator to clear the action. goToContactCenter here is the field, as
                        // stored by the latest call.
                        PendingActionObserverResult.ERROR -> {
                            refresh(this@GeofencingAlertService.refreshDelay)
                            val serviceError = this@GeofencingAlertService.mapMbbErrorAlert(error)
                            this@GeofencingAlertService.scope.serviceErrorBottomSheet(serviceError = serviceError, goToContactCenter = {
                                    goToContactCenter?.invoke()
                                })
                            onError?.invoke(null)
                            service.pendingActionCoordinator.clearAsync(action)
                        }
                    }
                }

                PendingStatus.SUSPENDED -> {
                    println("[${AlertAction::class.simpleName}] -> Action suspended! Treating the case like an error...")
                    // SUSPENDED is handled like FAILED: the fixed value always selects the ERROR path.
                    when (PendingActionObserverResult.ERROR) {
                        PendingActionObserverResult.SUCCESS -> {
                            this@GeofencingAlertService.scope.launch {
                                val extraDelay = 500L
                                refresh(this@GeofencingAlertService.refreshDelay)
                                delay(this@GeofencingAlertService.refreshDelay + extraDelay)
                                onSuccess?.invoke()
                            }
                        }

                        PendingActionObserverResult.ERROR -> {
                            refresh(this@GeofencingAlertService.refreshDelay)
                            val serviceError = this@GeofencingAlertService.mapMbbErrorAlert(error)
                            this@GeofencingAlertService.scope.serviceErrorBottomSheet(serviceError = serviceError, goToContactCenter = {
                                    goToContactCenter?.invoke()
                                })
                            onError?.invoke(null)
                            service.pendingActionCoordinator.clearAsync(action)
                        }
                    }
                }
            }
        }

        /**
         * Called when no pending action can be found; only logs.
         */
        override fun onNoActionAvailable() {
            println("[${AlertAction::class.simpleName}] -> No pending action available! Doing nothing...")
        }
    }

    // The definition is active, has no name or id, uses a GREEN zone around the car position, and
    // gets its window from AlertScheduleBuilder for duration minutes.
    private fun createDefinition(
        carPosition: LatLng,
        radius: Double,
        duration: Int
    ): List<GeofencingDefinition> {
        return listOf(
            GeofencingDefinition(
                definitionName = null,
                id = null,
                schedule = AlertScheduleBuilder.scheduleAlert(
                    duration,
                ),
                isActive = true,
                area = Area(
                    zoneType = ZoneType.GREEN,
                    zone = createZone(carPosition, radius)
                )
            )
        )
    }

    // The radius is tagged as meters whatever measurementSystem is, so callers pass meters.
    // refresh later reads it back through getValue in the system's own unit.
    private fun createZone(center: LatLng, radius: Double): Ellipse {
        return Ellipse(
            coordinate = Coordinate(
                latitude = center.latitude,
                longitude = center.longitude
            ),
            firstRadius = DistanceMeasurement(
                value = radius,
                unit = DistanceUnit.METER,
            )
        )
    }
}
