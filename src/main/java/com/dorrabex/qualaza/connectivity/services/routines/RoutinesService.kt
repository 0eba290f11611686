/*
 * Keeps a state flow of departure-timer routines in step with a remote departure-time service.
 * refresh reloads the service report and maps timers 1 and 2 to battery routines and timers 3 and
 * 4 to clima routines, while setClimaRoutine and setBatteryRoutine write one profile and timer
 * back. The top-level helpers merge partial changes into RoutinesServiceState, where a null
 * argument keeps the current value. Each write first marks its group PENDING, then calls
 * setProfiles; a failed callback schedules a refresh and shows an error sheet, and the matching
 * pending-action observer is then re-registered.
 */
package com.dorrabex.qualaza.connectivity.services.routines

import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import com.dorrabex.qualaza.connectivity.domain.ServiceError
import com.dorrabex.qualaza.connectivity.domain.StatefulConnectedService
import com.dorrabex.qualaza.connectivity.utils.isExpired
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.service
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinator
import technology.cariad.cat.mbb.pendingaction.addActionObserver
import technology.cariad.cat.mbb.pendingaction.removeActionObserver
import technology.cariad.cat.mbb.remotedeparturetime.ClimaterElementSettings
import technology.cariad.cat.mbb.remotedeparturetime.HeaterSource
import technology.cariad.cat.mbb.remotedeparturetime.RemoteDepartureTimeAction
import technology.cariad.cat.mbb.remotedeparturetime.RemoteDepartureTimeService
import technology.cariad.cat.mbb.remotedeparturetime.TimerBasicSettings
import technology.cariad.cat.mbb.remotedeparturetime.TimerId
import technology.cariad.cat.mbb.remotedeparturetime.TimerProfile
import technology.cariad.cat.mbb.remotedeparturetime.TimerProfileId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.observing.suspendReload
import technology.cariad.cat.observing.value
import technology.cariad.cat.utility.result.resultOrNull

/**
 * Positional callers pass the flags in the order isAvailable, isLoading, isInactive, isExpired,
 * and null keeps the current value; for example, update(null, false, null, true) changes only
 * isLoading and isExpired.
 */
fun MutableStateFlow<RoutinesServiceState>.update(
    isAvailable: Boolean? = null,
    isLoading: Boolean? = null,
    isInactive: Boolean? = null,
    isExpired: Boolean? = null) {
    update { current ->
        current.copy(
            isAvailable = isAvailable ?: current.isAvailable,
            isInactive = isInactive ?: current.isInactive,
            isExpired = isExpired ?: current.isExpired,
            isLoading = isLoading ?: current.isLoading,
        )
    }
}

/**
 * Applies status to whichever routines end up in the state. For example, updateClimaState(PENDING)
 * with no routines marks both stored routines pending, while a null stored routine stays null.
 */
fun MutableStateFlow<RoutinesServiceState>.updateClimaState(
    status: ConnectedServiceStatus? = null,
    defrostEnabled: Boolean? = null,
    firstRoutine: ClimaRoutineSettings? = null,
    secondRoutine: ClimaRoutineSettings? = null
) {
    update { current ->
        current.copy(
            clima = current.clima.copy(
                defrostEnabled = defrostEnabled ?: current.clima.defrostEnabled,
                firstRoutine = (firstRoutine ?: current.clima.firstRoutine)?.let {
                    it.copy(status = status ?: it.status)
                },
                // A given second routine is taken as is; only the stored one gets the new status
                secondRoutine = secondRoutine ?: current.clima.secondRoutine?.let {
                    it.copy(status = status ?: it.status)
                }
            )
        )
    }
}


/**
 * Unlike the clima second routine, both battery routines take the status whether they were passed
 * in or kept from the stored state.
 */
fun MutableStateFlow<RoutinesServiceState>.updateBatteryState(
    status: ConnectedServiceStatus? = null,
    firstRoutine: BatteryRoutineSettings? = null,
    secondRoutine: BatteryRoutineSettings? = null
) {
    update { current ->
        current.copy(
            battery = current.battery.copy(
                firstRoutine = (firstRoutine ?: current.battery.firstRoutine)?.let {
                    it.copy(status = status ?: it.status)
                },
                secondRoutine = (secondRoutine ?: current.battery.secondRoutine)?.let {
                    it.copy(status = status ?: it.status)
                }
            )
        )
    }
}

/**
 * The base class receives the inner MBB service and a factory that produces the default
 * RoutinesServiceState.
 */
class RoutinesService(
    service: RemoteDepartureTimeService,
    val measurementSystem: MeasurementSystem
) :
    StatefulConnectedService<RoutinesServiceState>(service.service, { RoutinesServiceState() }) {

    // Exposes the departure-time service so that report data and setProfiles are available beyond
    // the constructor.
    val service = service

    // Holds the callback from the latest set call so that handleError can offer the contact-center
    // action; it stays null until a routine has been set.
    private var goToContactCenter: (() -> Unit)? = null

    // Each observer is built with this service so it can report back. It is removed and re-added
    // after each write of its group.
    private val climaActionObserver: PendingActionCoordinator.ActionObserver<RemoteDepartureTimeAction> =
        RoutinesServiceClimaActionObserver(
            onPending = null,
            routinesService = this,
        )

    private val batteryActionObserver: PendingActionCoordinator.ActionObserver<RemoteDepartureTimeAction> =
        RoutinesServiceBatteryActionObserver(
            onPending = null,
            routinesService = this,
        )

    // Maps the error to a routines ServiceError and shows it as a bottom sheet, using the stored
    // contact-center callback if one exists.
    internal fun handleError(action: RemoteDepartureTimeAction, error: MBBError?) {
        action.error
        val serviceError = mapMbbErrorRoutines(error)
        scope.serviceErrorBottomSheet(serviceError = serviceError, goToContactCenter = { goToContactCenter?.invoke() })
    }

    // Several branches can run in one call. An expired service that is not Disabled first sets
    // isExpired and then also sets isAvailable to false.
    override fun setAsNotAvailable() {
        val mbbService = service.service

        if (mbbService?.isExpired() == true) {
            _state.update(null, false, null, true)
        }

        val status = mbbService?.status

        // A Disabled status whose reasons match neither check leaves the state untouched.
        if (status is OperationList.Service.Status.Disabled) {
            val reasons = status.reasons

            if (reasons?.contains(OperationList.Service.Status.Disabled.Reason.PRIMARY_USER_NOT_VERIFIED) == true) {
                _state.update(null, false, true, null)
            } else if (reasons?.contains(OperationList.Service.Status.Disabled.Reason.LOCAL_VEHICLE_DISABLED) == true) {
                _state.update(null, false, true, null)
            }
        } else {
            _state.update(false, false, null, null)
        }
    }

    // The report is read only after any delay, and the shimmer flag isLoading brackets the reload
    // only when useShimmer is true.
    override fun refresh(
        delayMillis: Long?,
        useShimmer: Boolean
    ) {
        scope.launch {
            // Marks the service available before any data arrives.
            _state.update(true, null, null, null)

            if (delayMillis != null) {
                delay(delayMillis)
            }

            if (useShimmer) {
                _state.update(null, true, null, null)
            }

            val result = service.report.suspendReload()

            // When the reload yields no result, the routines keep their previous values, but
            // isLoading is still cleared below.
            result.resultOrNull?.let { value ->
                val timer1 = value.timers?.get(TimerId.TIMER_1)
                val timer2 = value.timers?.get(TimerId.TIMER_2)
                val timer3 = value.timers?.get(TimerId.TIMER_3)
                val timer4 = value.timers?.get(TimerId.TIMER_4)

                // Timers 3 and 4 hold the clima routines
                _state.updateClimaState(
                    null,
                    value.settings?.climaterElementSettings?.isMirrorHeatingEnabled,
                    timer3?.let { ClimaRoutineSettings.fromTimer(it) },
                    timer4?.let { ClimaRoutineSettings.fromTimer(it) },
                )

                // Timers 1 and 2 hold the battery routines
                _state.updateBatteryState(
                    null,
                    timer1?.let {
                        // Climatisation and the preferred charging time come from the profile that
                        // the timer points to through its profileId, not from the timer itself.
                        BatteryRoutineSettings.fromTimer(
                            timer = it,
                            isClimaActive = value.profiles?.get(it.profileId)?.isOperationClimatisation == true,
                            preferredChargingTime = value.profiles?.get(it.profileId)
                                ?.getPreferredChargingTime()
                        )
                    },
                    timer2?.let {
                        BatteryRoutineSettings.fromTimer(
                            timer = it,
                            isClimaActive = value.profiles?.get(it.profileId)?.isOperationClimatisation == true,
                            preferredChargingTime = value.profiles?.get(it.profileId)
                                ?.getPreferredChargingTime()
                        )
                    },
                )
            }

            if (useShimmer) {
                _state.update(null, false, null, null)
            }
        }
    }

    // Sets the clima routine in one slot. The slot maps to TIMER_3/PROFILE_3 or TIMER_4/PROFILE_4,
    // matching the timers that refresh reads.
    fun setClimaRoutine(
        position: RoutinePosition,
        requestData: ClimaRoutineCreationRequestData,
        goToContactCenter: () -> Unit
    ) {
        this.goToContactCenter = goToContactCenter

        scope.launch {
            // Both clima routines turn PENDING before the request is sent, not only the one being
            // written.
            _state.updateClimaState(ConnectedServiceStatus.PENDING, null, null, null)

            val timerId = getClimaTimerId(position)
            val profileIdWithName = getClimaProfile(position)

            val timer = requestData.getTimer(profileIdWithName.id)
            val profile = requestData.getProfile(profileIdWithName.name)
            // The defrost flag is sent with every clima write.
            val settings = buildClimaTimerSettings(requestData.defrostEnabled)

            // The callback only handles failure. On an error, the refresh re-reads the report so
            // the PENDING status gives way to the vehicle's actual data.
            service.setProfiles(mapOf(profileIdWithName.id to profile), mapOf(timerId to timer), settings, null, null) { error ->
                if (error != null) {
                    println("[routinesService] -> set routine ERROR: $error")

                    val serviceError = mapMbbErrorRoutines(error)

                    refresh(refreshDelay)

                    scope.serviceErrorBottomSheet(serviceError = serviceError, goToContactCenter = { goToContactCenter() })
                }
            }

            // Removing the observer first keeps repeated calls from registering the same observer
            // twice.
            service.pendingActionCoordinator.removeActionObserver(climaActionObserver)
            service.pendingActionCoordinator.addActionObserver(false, null, climaActionObserver)
        }
    }

    // zoneSettings are copied from the last loaded report, so a defrost change resends them; if no
    // report has loaded yet, they are sent as null.
    private fun buildClimaTimerSettings(defrostEnabled: Boolean): TimerBasicSettings {
        return TimerBasicSettings(
            HeaterSource.ELECTRIC,
            null,
            null,
            ClimaterElementSettings(
                isMirrorHeatingEnabled = defrostEnabled,
                isClimatisationAtUnlock = null,
                zoneSettings = service.report.value?.settings?.climaterElementSettings?.zoneSettings,
            ),
        )
    }

    // Mirrors setClimaRoutine for TIMER_1/PROFILE_1 and TIMER_2/PROFILE_2, but passes no basic
    // settings.
    fun setBatteryRoutine(position: RoutinePosition, requestData: BatteryRoutineCreationRequestData, goToContactCenter: () -> Unit) {
        this.goToContactCenter = goToContactCenter

        scope.launch {
            _state.updateBatteryState(ConnectedServiceStatus.PENDING, null, null)

            val timerId = getBatteryTimerId(position)
            val profileIdWithName = getBatteryProfile(position)

            val timer = requestData.getTimer(profileIdWithName.id)
            val profile = requestData.getProfile(profileIdWithName.name)

            service.setProfiles(mapOf(profileIdWithName.id to profile), mapOf(timerId to timer), null, null, null) { error ->
                if (error != null) {
                    println("[routinesService] -> set routine ERROR: $error")

                    val serviceError = mapMbbErrorRoutines(error)

                    refresh(refreshDelay)

                    scope.serviceErrorBottomSheet(serviceError = serviceError, goToContactCenter = { goToContactCenter() })
                }
            }

            service.pendingActionCoordinator.removeActionObserver(batteryActionObserver)
            service.pendingActionCoordinator.addActionObserver(false, null, batteryActionObserver)
        }
    }

    // Returns a window only when the night rate is active and both bounds are set. For example,
    // nightRateActive = false gives null even when start and end exist.
    private fun TimerProfile?.getPreferredChargingTime(): BatteryRoutinePreferredChargingTime? {
        if (this == null) return null

        return if (nightRateActive == true && nightRateStart != null && nightRateEnd != null) {
            BatteryRoutinePreferredChargingTime(
                start = nightRateStart!!.toDate(),
                end = nightRateEnd!!.toDate()
            )
        } else null
    }

    // The generic error carries resource keys rather than display text and is passed to
    // mapMBBError together with the MBB error.
    private fun mapMbbErrorRoutines(mbbError: MBBError?): ServiceError {
        val genericError = ServiceError(
            title = "routines_generic_error_title",
            description = "routines_generic_error_desc",

            firstButtonText = "routines_generic_error_first_btn",
            secondButtonText = "routines_generic_error_second_btn"
        )

        return mapMBBError(
            error = mbbError,
            genericError = genericError,
        )
    }

    // The id and the name must stay paired: PROFILE_3 goes with "profile_3" and PROFILE_4 with
    // "profile_4".
    private fun getClimaProfile(position: RoutinePosition): TimerProfileConfig {
        return TimerProfileConfig(
            id = if (position == RoutinePosition.FIRST) TimerProfileId.PROFILE_3 else TimerProfileId.PROFILE_4,
            name = if (position == RoutinePosition.FIRST) "profile_3" else "profile_4"
        )
    }

    private fun getBatteryProfile(position: RoutinePosition): TimerProfileConfig {
        return TimerProfileConfig(
            id = if (position == RoutinePosition.FIRST) TimerProfileId.PROFILE_1 else TimerProfileId.PROFILE_2,
            name = if (position == RoutinePosition.FIRST) "profile_1" else "profile_2"
        )
    }

    private fun getClimaTimerId(position: RoutinePosition): TimerId {
        return if (position == RoutinePosition.FIRST) TimerId.TIMER_3 else TimerId.TIMER_4
    }

    private fun getBatteryTimerId(position: RoutinePosition): TimerId {
        return if (position == RoutinePosition.FIRST) TimerId.TIMER_1 else TimerId.TIMER_2
    }
}
