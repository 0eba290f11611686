package qualaza.lamborghini.core.data.connected_car

import android.util.Log
import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemoteDepartureTime
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.TimerBatteryRequest
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.TimerClimaRequest
import java.time.DayOfWeek
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import technology.cariad.cat.mbb.common.Time
import technology.cariad.cat.mbb.pendingaction.addActionObserver
import technology.cariad.cat.mbb.remotedeparturetime.ClimaterElementSettings
import technology.cariad.cat.mbb.remotedeparturetime.HeaterSource
import technology.cariad.cat.mbb.remotedeparturetime.TimerBasicSettings
import technology.cariad.cat.mbb.remotedeparturetime.TimerProfile
import technology.cariad.cat.mbb.remotedeparturetime.TimerProfileId
import technology.cariad.cat.mbb.remotedeparturetime.Timer
import technology.cariad.cat.mbb.remotedeparturetime.TimerId
import timber.log.Timber

class ConnectedVehicle {
    private val scope = CoroutineScope(Job() + Dispatchers.Main)


    /**
     * Emits Loading, then whatever the observer and request callback send, until the channel
     * closes. Request id 1 writes timer 1 on profile 1; any other id, including 0 or 3, writes
     * timer 2 on profile 2.
     */
    suspend fun setTimerBattery(timerBatteryRequest: TimerBatteryRequest): Flow<Result<RemoteDepartureTime>> =
        callbackFlow {
            // Loading goes out before any service call, so collectors see it before any result.
            trySendBlocking(Result.Loading())
            Timber.i("start set timer battery ->  ")
            // The observer is registered before setProfiles is called, so no pending-action update
            // from this request can arrive unobserved.
            val pendingActionObserver = batteryActionObserver(this)
            qualaZa.remoteDepartureTimeService.pendingActionCoordinator.addActionObserver(
                isOnlyIncoming = false,
                owner = this,
                observer = pendingActionObserver
            )
            Timber.i("start set timer battery")
            // When cyclic, a missing time defaults to 10:00 and missing weekdays to all seven
            // days. When not cyclic, a missing date means the moment this line runs.
            val timer = Timer(
                profileId = if (timerBatteryRequest.id == 1) TimerProfileId.PROFILE_1 else TimerProfileId.PROFILE_2,
                programmedStatus =
                if (timerBatteryRequest.isProgrammed) Timer.ProgrammedStatus.PROGRAMMED
                else Timer.ProgrammedStatus.NOT_PROGRAMMED,
                frequency = if (timerBatteryRequest.isCyclic == true) Timer.Frequency.Cyclic(
                    // Defaults to 10:00 on every day of the week
                    departureTime = timerBatteryRequest.departureTime ?: Time.Deserializer.fromLocal(
                        10,
                        0
                    ),
                    weekdays = timerBatteryRequest.weekDays ?: setOf(
                        DayOfWeek.MONDAY, DayOfWeek.TUESDAY, DayOfWeek.WEDNESDAY,
                        DayOfWeek.THURSDAY, DayOfWeek.FRIDAY, DayOfWeek.SATURDAY,
                        DayOfWeek.SUNDAY,
                    )
                )
                else Timer.Frequency.Single(
                    timestampUtc = timerBatteryRequest.date ?: Date()
                )

            )

            // The timer id must follow the same id == 1 test as the profile id above, or the timer
            // would point at a profile that is not sent.
            val timers = mapOf(
                if (timerBatteryRequest.id == 1) Pair(TimerId.TIMER_1, timer) else Pair(
                    TimerId.TIMER_2,
                    timer
                )
            )
            // Only the single matching profile is sent. A null isClimaActive counts as false.
            val profiles = mapOf(
                if (timerBatteryRequest.id == 1) TimerProfileId.PROFILE_1 to TimerProfile(
                    "Profile_1",
                    isTimerChargingEnabled = timerBatteryRequest.isProgrammed,
                    isClimaEnabled = timerBatteryRequest.isClimaActive == true,
                    preferredChargingTimeActive = timerBatteryRequest.isPreferredChargedTime,
                    nightRateTimeStart = timerBatteryRequest.nightRateTimeStart,
                    nightRateTimeEnd = timerBatteryRequest.nightRateTimeEnd,
                    source = HeaterSource.ELECTRIC
                ) else TimerProfileId.PROFILE_2 to TimerProfile(
                    "Profile_2",
                    isTimerChargingEnabled = timerBatteryRequest.isProgrammed,
                    isClimaEnabled = timerBatteryRequest.isClimaActive == true,
                    preferredChargingTimeActive = timerBatteryRequest.isPreferredChargedTime,
                    nightRateTimeStart = timerBatteryRequest.nightRateTimeStart,
                    nightRateTimeEnd = timerBatteryRequest.nightRateTimeEnd,
                    source = HeaterSource.ELECTRIC
                )
            )
            qualaZa.remoteDepartureTimeService.setProfiles(
                profiles,
                timers, null, null, null, requestCallback = setProfilesCallback(this)
            )

            // Keeps the flow open until the channel is closed or the collector cancels, then
            // removes the observer registered above.
            awaitClose { actionObserveCleanup(pendingActionObserver) }
        }.flowOn(Dispatchers.IO).catch { exception ->
            Timber.log(
                priority = Log.ERROR, message = "error Flow setTimerBattery",
                t = exception
            )
            // catch sits after flowOn, so this Failure is emitted in the collector's context and
            // replaces the exception. A null exception message falls back to a fixed text.
            emit(
                Result.Failure(
                    error = ErrorServer(
                        message = exception.message ?: "setTimerBattery Unknown error"
                    )
                )
            )
        }

    /**
     * Same flow shape as setTimerBattery, but on profiles and timers 3 and 4: id 1 selects 3 and
     * any other id selects 4. Charging is always off and the timer always fires once.
     */
    suspend fun setTimerClima(timerClimaRequest: TimerClimaRequest): Flow<Result<RemoteDepartureTime>> =
        callbackFlow {
            trySendBlocking(Result.Loading())
            Timber.i("start set timer clima ->  ")
            val pendingActionObserver = climaActionObserver(this)
            qualaZa.remoteDepartureTimeService.pendingActionCoordinator.addActionObserver(
                isOnlyIncoming = false,
                owner = this,
                observer = pendingActionObserver
            )
            Timber.i("start set timer clima")
            // A missing date means the moment this line runs, as in the battery timer.
            val timer = Timer(
                profileId = if (timerClimaRequest.id == 1) TimerProfileId.PROFILE_3 else TimerProfileId.PROFILE_4,
                programmedStatus =
                if (timerClimaRequest.isProgrammed == true) Timer.ProgrammedStatus.PROGRAMMED
                else Timer.ProgrammedStatus.NOT_PROGRAMMED,
                frequency = Timer.Frequency.Single(
                    timestampUtc = timerClimaRequest.date ?: Date()
                )

            )

            val timers = mapOf(
                if (timerClimaRequest.id == 1) Pair(TimerId.TIMER_3, timer) else Pair(
                    TimerId.TIMER_4,
                    timer
                )
            )
            val profiles = mapOf(
                if (timerClimaRequest.id == 1) TimerProfileId.PROFILE_3 to TimerProfile(
                    "Profile_3",
                    isTimerChargingEnabled = false,
                    isClimaEnabled = timerClimaRequest.isClimaActive == true,
                    source = HeaterSource.ELECTRIC
                ) else TimerProfileId.PROFILE_4 to TimerProfile(
                    "Profile_4",
                    isTimerChargingEnabled = false,
                    isClimaEnabled = timerClimaRequest.isClimaActive == true,
                    source = HeaterSource.ELECTRIC
                )
            )


            // Unlike the battery request, basic settings are sent here. Window heating is always
            // on, while the isEnabled flag comes from the request.
            qualaZa.remoteDepartureTimeService.setProfiles(
                profiles ?: emptyMap(),
                timers ?: emptyMap<TimerId,
                        Timer>(), TimerBasicSettings(
                    HeaterSource.ELECTRIC, targetTemperatureInCelsius = null, climatizationWithoutExternalPower = null,
                    windowHeatingSettings = ClimaterElementSettings(
                        isEnabled = timerClimaRequest.isMirrorHeatingEnblaed,
                        isWindowHeatingEnabled = true, position = timerClimaRequest.climaterElementPosition
                    )
                ), null, null, requestCallback = timerClimaProfilesCallback(this)
            )

            // Same lifetime as the battery flow, but cleanup goes through the clima-specific
            // helper.
            awaitClose { timerClimaObserveCleanup(pendingActionObserver) }
        }.flowOn(Dispatchers.IO).catch { exception ->
            Timber.log(
                priority = Log.ERROR, message = "error Flow setTimerClima",
                t = exception
            )
            emit(
                Result.Failure(
                    error = ErrorServer(
                        message = exception.message ?: "setTimerClima Unknown error"
                    )
                )
            )
        }

}
