/*
 * Declares the operations for one connected car. Setup goes through initFirstTime or init with a
 * vin. The rest covers S-PIN management, remote commands for climatisation, charging, lock, honk
 * and flash, heating and alerts, vehicle tracking (VTS) setup, and reads of trips, warnings and
 * status. Results come back as Result values from suspend calls, as Flow or SharedFlow streams for
 * commands and statuses, or as synchronous flags for enabled features. Apart from those two init
 * methods no method takes a vin, so the others act on the vehicle the implementation holds, which
 * getVin and getLamboBackend expose.
 */
package qualaza.lamborghini.core.domain.repository.connected_car

import qualaza.lamborghini.core.data.connected_car.ConnectedVehicle
import qualaza.lamborghini.core.domain.entities.connected_car.BoardDiariesService
import qualaza.lamborghini.core.domain.entities.connected_car.CarConnectionStatus
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaService
import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemoteBatteryChargeService
import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemoteDepartureTime
import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemotePretripClimatisation
import qualaza.lamborghini.core.domain.entities.connected_car.lock_unlock.RemoteLockUnlock
import qualaza.lamborghini.core.domain.entities.connected_car.remote_heating.Timer
import qualaza.lamborghini.core.domain.entities.connected_car.remote_honk_flash.RemoteHonkAndFlash
import qualaza.lamborghini.core.domain.entities.connected_car.rts.Trip
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.VehicleStatus
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.VehicleStatusReportService
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.warning.Warning
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.VehicleTrackingService
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.secure_center.SecureCenter
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.setup.VTSConfiguration
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.special_mode.SpecialMode
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.LamboBackend
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.domain.entities.user.TemperatureSystem
import qualaza.lamborghini.core.domain.entities.user.User
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.ClimaPosition
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.TimerBatteryRequest
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.TimerClimaRequest
import java.time.LocalDate
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

interface QualaZaRepository {

    // test if the spin we are migrating to was already used
    suspend fun checkSpinVersionMigration (spin: String)

    /**
     * Unlike checkSpinVersionMigration, which returns Unit, this reports its outcome as a Result.
     */
    suspend fun migrateSpin(spin: String): Result<String>

    /**
     * Loading status is reported as plain integers. The method is not suspend, so the flow can be
     * obtained anywhere, but collecting it still needs a coroutine.
     */
    fun getCarLoadingStatus(): Flow<Int>

    /**
     * Returned synchronously and non-null, unlike getVehicleStatusReportServiceWithoutReload.
     */
    fun getBoardDiaries() : BoardDiariesService

    /**
     * Returns a Boolean success flag rather than a Result, so failure details are not passed to
     * the caller.
     */
    suspend fun initFirstTime(vin: String): Boolean

    /**
     * Has the same shape as initFirstTime: a vin in and a Boolean success flag out.
     */
    suspend fun init(vin: String): Boolean

    // reload the list of available operations
    suspend fun reloadOperationList(): Boolean

    // restart the polling from car connect
    fun restartPolling()

    // stop the polling from car connect
    fun stopPolling()

    // disconnect the current car
    suspend fun disconnectCar(mbbPrimaryUserId: String): Boolean

    // return CarStatus service instance without trying to update it with the new data
    fun getVehicleStatusReportServiceWithoutReload() : VehicleStatusReportService?

    // get last car status
    fun getLastCarStatus() : Result<CarConnectionStatus>

    // get the new car status
    suspend fun getCarConnectionStatus(fromEnrollment: Boolean) : Result<CarConnectionStatus>

    /**
     * Both the Result and its status may be null, so collectors must handle either being null.
     * getCarConnectionStatus returns a non-null Result instead.
     */
    suspend fun carConnectionStatusFlow(): SharedFlow<Result<CarConnectionStatus?>?>

    /**
     * Same signature as ConnectedVehiclesRepository.isSpinValid.
     */
    suspend fun isSpinValid(spin: String): Result<String>

    /**
     * A single version number, whereas ConnectedVehiclesRepository exposes a StateFlow list of
     * spin versions.
     */
    suspend fun getSpinVersion() : Int

    // reset spin to the last used one
    suspend fun resetCarSpin(spin: String) : Result<String>

    // change spin
    suspend fun setSpin(spin: String) : Result<String>

    // change spin
    suspend fun changeCarSpin(oldSpin : String, newSpin: String) : Result<String>

    // start the car battery charge
    suspend fun startBatteryCharge() : Flow<Result<RemoteBatteryChargeService>>

    // set whether the charging plug is unlocked
    suspend fun setPlugUnlock(value : Boolean) : Flow<Result<RemoteBatteryChargeService>>

    // set timer battery
    suspend fun setTimerBattery(timerBatteryRequest: TimerBatteryRequest): Flow<Result<RemoteDepartureTime>>?

    // set timer clima
    suspend fun setTimerClima(timerClimaRequest: TimerClimaRequest): Flow<Result<RemoteDepartureTime>>?

    // start the car climatisation with a selected temperature
    suspend fun startClimatisation(
        selectedTemperature: Float,
        climaStatus: MutableMap<ClimaPosition, Boolean>? = null,
        usertemperatureSystem: TemperatureSystem
    ): Flow<Result<RemotePretripClimatisation?>>

    // stop the car climatisation
    suspend fun stopClimatisation() : Flow<Result<RemotePretripClimatisation>?>

    // whether the board diary is enabled
    fun isBoardDiaryEnabled() : Boolean

    // whether the POI search is enabled
    fun isSearchPoiEnabled() : Boolean

    // see if car has any VTS enabled
    fun hasVTS(): Boolean

    /**
     * Nullable, so callers must handle a car without this service. hasVTS answers the same
     * question as a Boolean.
     */
    fun getVTSFromServicesList(): VehicleTrackingService?

    suspend fun loadVTSSecureCenter() : SecureCenter

    /**
     * answear is the only optional argument. On success the Result carries the VTSConfiguration
     * that applies after the call.
     */
    suspend fun setVtsConfiguration(
        color: String, plateNumber: String, user: User, question1: String,
        birthDate: LocalDate, question: String, answear: String?
    ): Result<VTSConfiguration>

    /**
     * The certificate comes back as raw bytes wrapped in Result, and the caller decides how to
     * store or show it.
     */
    suspend fun downloadVTSCertificate(countryIsoCode: String): Result<ByteArray>

    /**
     * A Void? payload means success carries no data, so only the Result's success or failure
     * matters.
     */
    suspend fun setVTSSpecialMode(specialMode: SpecialMode, sPIN: String): Result<Void?>

    /**
     * Takes the same arguments as setVTSSpecialMode, including the S-PIN.
     */
    suspend fun disableVTSSpecialMode(specialMode: SpecialMode, sPIN: String): Result<Void?>

    /**
     * Elements of the list may be null, so callers must filter before use.
     */
    suspend fun getVTSSpecialModes(): Result<List<SpecialMode?>>

    /**
     * Both the list and its elements are nullable inside each emitted Result.
     */
    suspend fun getWarningsFlow(): Flow<Result<List<Warning?>?>>

    /**
     * Get the RTS trips
     */
    suspend fun getRTS(startDate: Date, longTrips: Boolean, userLengthSystem: LengthSystem): Result<List<Trip>>

    /**
     * get the vehicle status report
     */
    suspend fun getVSR(): Result<VehicleStatus>

    /**
     * Reads the stored VTS configuration without changing it, unlike setVtsConfiguration.
     */
    suspend fun getLastVTSConfigData(): Result<VTSConfiguration>

    /**
     * @return the pairing code
     */
    fun getPairingCode(): String?

    /**
     * Provide the token for the HERE connector
     */
    suspend fun getHereToken(): String?

    suspend fun getAllServices(): SharedFlow<Result<out MutableList<out QualaZaService>>>

    /**
     * Nullable, so callers must handle the case where there is no current vin.
     */
    fun getVin(): String?

    suspend fun deleteRTS(longTrips: Boolean): Flow<Result<Boolean>>

    /**
     * Like the other Void? calls, only success or failure is meaningful.
     */
    suspend fun deleteVTSConfiguration(): Result<Void?>

    /**
     * Synchronous flag, like isRTSEnabled below.
     */
    fun isTelemetryEnabled(): Boolean

    fun isRTSEnabled(): Boolean

    /**
     * Same signature as ConnectedVehiclesRepository.getConnectedVehicles.
     */
    fun getConnectedVehicles(): SharedFlow<MutableMap<String, ConnectedVehicle>>

    /**
     * Takes the current lock state rather than a target state, and requires the S-PIN. The flow
     * and its Result may both be null.
     */
    suspend fun toggleLockUnlock(
        isActuallyLocked: Boolean,
        sPin: String, isFromUnity: Boolean
    ): Flow<Result<RemoteLockUnlock?>?>

    /**
     * Non-null, unlike getVin.
     */
    fun getLamboBackend(): LamboBackend

    /**
     * Needs coordinates but no S-PIN, unlike toggleLockUnlock.
     */
    suspend fun toggleHonkAndFlash(latitude: Double,
                                   longitude: Double, isFromUnity: Boolean): Flow<Result<RemoteHonkAndFlash?>?>

    /**
     * Every parameter except isCurrentlyActive defaults to null, so a call with only
     * isCurrentlyActive compiles.
     */
    suspend fun toggleGeofence(
        meterRange: Int? = null, latitude: Double? = null, longitude: Double? = null,
        isSafeArea: Boolean? = null, minutesActive: Int? = null, isCurrentlyActive: Boolean
    ): Result<Void?>

    /**
     * sPin, isQuickAction and isCurrentlyActive are required. minutesBeforeDeparting and timers
     * default to null, and isFromUnity defaults to false.
     */
    suspend fun toggleRemoteHeating(sPin: String, isQuickAction: Boolean, minutesBeforeDeparting: Int? = null, isCurrentlyActive: Boolean,
                                    timers: List<Timer>? = null, isFromUnity: Boolean = false): Result<Void?>

    /**
     * timeActive defaults to 0 when omitted.
     */
    suspend fun toggleSpeedAlert(speed: Int, timeActive: Int = 0, isCurrentlyActive: Boolean): Result<Void?>

    /**
     * Only isCurrentlyActive is required. Speed, range and coordinates all default to null.
     */
    suspend fun toggleValetAlert(
        speed: Int? = null, meterRange: Int? = null, latitude: Double? = null,
        longitude: Double? = null, isCurrentlyActive: Boolean
    ): Result<Void?>
}
