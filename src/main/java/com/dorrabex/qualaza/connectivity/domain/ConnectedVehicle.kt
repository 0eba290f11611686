/*
 * Wraps an SDK Vehicle together with its car model, connector type and unit settings, and exposes
 * its connected services through one object. buildWith constructs the instance and suspends in
 * initialize, which loads the operation list, secure PIN data and pairing state, then registers an
 * observer on the operation list. Each observer callback rebuilds the type-to-service map, hides
 * services missing from the list, recomputes status, and refreshes or marks every service. The
 * public action methods look up their service with getService and delegate to it. They fail until
 * the first callback has filled the map.
 */
package com.dorrabex.qualaza.connectivity.domain

import android.content.Context
import android.text.TextUtils
import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType.CAR_FINDER
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType.GEOFENCING_ALERT
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType.HONK_AND_FLASH
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType.LOCK_UNLOCK
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType.REMOTE_BATTERY
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType.REMOTE_CLIMA
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType.REMOTE_HEATING
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType.ROUTINES
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType.RTS
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType.SEARCH_POI_744
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType.SEARCH_POI_SDP
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType.SEARCH_POI_V1
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType.SEARCH_POI_V2
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType.SPEED_ALERT
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType.VALET_ALERT
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType.VSR
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType.VTS
import com.dorrabex.qualaza.connectivity.services.CarFinderService
import com.dorrabex.qualaza.connectivity.services.RemoteBatteryService
import com.dorrabex.qualaza.connectivity.services.RtsService
import com.dorrabex.qualaza.connectivity.services.SearchPoi744Service
import com.dorrabex.qualaza.connectivity.services.SearchPoiSdpService
import com.dorrabex.qualaza.connectivity.services.SearchPoiV1Service
import com.dorrabex.qualaza.connectivity.services.SearchPoiV2Service
import com.dorrabex.qualaza.connectivity.services.VsrService
import com.dorrabex.qualaza.connectivity.services.alerts.GeofencingAlertService
import com.dorrabex.qualaza.connectivity.services.alerts.SpeedAlertService
import com.dorrabex.qualaza.connectivity.services.alerts.ValetAlertService
import com.dorrabex.qualaza.connectivity.services.pilopa.PilopaService
import com.dorrabex.qualaza.connectivity.services.quick_actions.HonkAndFlashService
import com.dorrabex.qualaza.connectivity.services.quick_actions.LockUnlockService
import com.dorrabex.qualaza.connectivity.services.quick_actions.RemoteHeatingService
import com.dorrabex.qualaza.connectivity.services.quick_actions.RemotePreTripClimaService
import com.dorrabex.qualaza.connectivity.services.routines.BatteryRoutineCreationRequestData
import com.dorrabex.qualaza.connectivity.services.routines.ClimaRoutineCreationRequestData
import com.dorrabex.qualaza.connectivity.services.routines.RoutinePosition
import com.dorrabex.qualaza.connectivity.services.routines.RoutinesService
import com.dorrabex.qualaza.connectivity.services.vts.VtsService
import com.dorrabex.qualaza.core.data.networking.utils.ConnectorType
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.remotetripstatistics.TripType
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.PairingInformation
import technology.cariad.cat.mbb.rolesandrights.SecurityPINVersion
import technology.cariad.cat.mbb.vehicletracking.SpecialMode
import technology.cariad.cat.observing.addObserver
import technology.cariad.cat.observing.suspendLoadIfNotYetLoaded
import technology.cariad.cat.observing.suspendReload
import technology.cariad.cat.utility.result.resultOrNull

/**
 * Class containing Vehicle object and accessible connected services
 * It is built with a "suspending" factory that awaits its initialization
 * Set up and use it for connected services calls
 */
class ConnectedVehicle private constructor(
    val vehicle: Vehicle,
    val connectorType: ConnectorType,
    val carModel: CarModel,
    val modelYear: String?,
    val lengthMeasurementSystem: MeasurementSystem,
    val temperatureMeasurementSystem: MeasurementSystem,
    val context: Context
) {
    /**
     * Written by isPairingComplete on every call and again by initialize. Callers outside this
     * class can only read it.
     */
    var isPaired: Boolean = false
        private set
    
    /**
     * Null until the first operation-list callback, then replaced by each later callback. Every
     * getter below treats null as "no services".
     */
    private var operationList: OperationList? = null
    /**
     * Null until refreshSecurePinData succeeds. It is reset to null whenever the PIN version
     * cannot be read or building it throws.
     */
    private var spinData: SpinData? = null

    /**
     * Empty until the first operation-list callback. Every callback replaces it with newly created
     * service instances for all seventeen types. Lookups made before that callback find nothing.
     */
    private var services: Map<ConnectedServiceType<out StatefulConnectedService<out BaseServiceState>>, StatefulConnectedService<out BaseServiceState>> = emptyMap()

    /**
     * Starts as ENABLED and is recomputed by getVehicleStatus on each operation-list callback. Its
     * setter is public, so outside writes can be replaced by the next callback.
     */
    var status: ConnectedVehicleStatus = ConnectedVehicleStatus.ENABLED

    /**
     * False while no spin data is loaded, so a failed PIN read never asks for migration.
     */
    val spinNeedsMigration: Boolean
        get() = spinData?.needsMigration ?: false

    /**
     * The nine services whose operation-list status decides privacy mode in getVehicleStatus. Honk
     * and flash, tracking, routines, the POI searches and remote heating do not count.
     */
    private val servicesToCheckForVehicleStatusSetup = listOf(
            VSR,
            REMOTE_CLIMA,
            REMOTE_BATTERY,
            LOCK_UNLOCK,
            CAR_FINDER,
            RTS,
            SPEED_ALERT,
            GEOFENCING_ALERT,
            VALET_ALERT
    )

    /**
     * Accepts only a non-empty, all-digit year of 2022 or later. For example, "2023" gives true,
     * while "2021", "MY22", an empty string and null give false. A digit string too long for Int
     * makes toInt throw.
     */
    private fun isNewModelYear(): Boolean {
        return !TextUtils.isEmpty(modelYear) && TextUtils.isDigitsOnly(modelYear) && modelYear?.toInt() ?: 0 >= 2022
    }

    /**
     * Check if a spin is set for this vehicle
     *
     * @return True if the spin is set
     */
    fun isSpinSet(): Boolean {
        // False before refreshSecurePinData has produced data, after it failed, or when the car
        // model cannot have a SPIN at all.
        return carModel.canHaveSpin() && spinData != null
    }

    /**
     * Copies the services into a new list. Returns an empty list while the operation list is
     * unloaded or has no services.
     */
    fun getOperationListServices(): List<OperationList.Service> {
        return operationList?.services?.toList() ?: listOf()
    }

    /**
     * Get PILOPA service
     *
     * @return PILOPA service if available
     */
    fun getMyPilopaService(): PilopaService? {
        // Returns at the first operation-list entry whose id matches either the PILOPA or the BLE
        // id. From there the result depends only on whether the vehicle provides both services, so
        // a vehicle with PILOPA but no BLE service yields null.
        val services = operationList?.services ?: return null

        // No services
        if (services.isNullOrEmpty()) return null

        for (service in services) {
            if (service.id.rawValue == ConnectedServiceType.pilopaId || service.id.rawValue == ConnectedServiceType.bleId) {
                val pilopaService = vehicle.service(ConnectedServiceType.pilopaId)
                return if (pilopaService != null) {
                    val bleService = vehicle.service(ConnectedServiceType.bleId)
                    if (bleService != null) PilopaService(pilopaService, bleService) else return null
                } else {
                    return null
                }
            }
        }

        return null
    }

    /**
     * The service instances are created here, not in the constructor, because this runs on every
     * operation-list callback. The four POI searches receive whatever vehicle.service returns for
     * their id, while the other services use dedicated vehicle properties.
     */
    private fun initializeServicesMap() {
        services = mapOf(
                VSR to VsrService(vehicle.vehicleStatusReportService, lengthMeasurementSystem, connectorType),
                HONK_AND_FLASH to HonkAndFlashService(vehicle.remoteHonkAndFlashService),
                REMOTE_CLIMA to RemotePreTripClimaService(vehicle.remotePretripClimatisationService, temperatureMeasurementSystem),
                REMOTE_BATTERY to RemoteBatteryService(vehicle.remoteBatteryChargeService),
                LOCK_UNLOCK to LockUnlockService(vehicle.remoteLockUnlockService, vehicle.vehicleStatusReportService),
                CAR_FINDER to CarFinderService(vehicle.carFinderService),
                RTS to RtsService(vehicle.remoteTripStatisticsService, lengthMeasurementSystem),
                SPEED_ALERT to SpeedAlertService(vehicle.speedAlertService, lengthMeasurementSystem),
                GEOFENCING_ALERT to GeofencingAlertService(vehicle.geofencingService, lengthMeasurementSystem),
                VALET_ALERT to ValetAlertService(vehicle.valetAlertService, lengthMeasurementSystem),
                VTS to VtsService(vehicle.vehicleTrackingService, context),
                ROUTINES to RoutinesService(vehicle.remoteDepartureTimeService, lengthMeasurementSystem),
                SEARCH_POI_V1 to SearchPoiV1Service(vehicle.service(SEARCH_POI_V1.serviceId)),
                SEARCH_POI_V2 to SearchPoiV2Service(vehicle.service(SEARCH_POI_V2.serviceId)),
                SEARCH_POI_SDP to SearchPoiSdpService(vehicle.service(SEARCH_POI_SDP.serviceId)),
                SEARCH_POI_744 to SearchPoi744Service(vehicle.service(SEARCH_POI_744.serviceId)),
                REMOTE_HEATING to RemoteHeatingService(vehicle.remoteHeatingService)
        )
    }

    /**
     * Check if QR code login is enabled for the vehicle
     *
     * @return true if QR code login is enabled for the current vehicle
     */
    fun isQrCodeLoginEnabled(): Boolean {
        // Unlike isServiceEnabled, this check also requires the entry's status to be Enabled. An
        // entry with isEnabled true but a Disabled status therefore returns false.
        val qrLoginService = getOperationListServices().firstOrNull { service ->
            service.id.rawValue == "carapp_wbl"
        }

        return qrLoginService != null &&
                qrLoginService.isEnabled &&
                qrLoginService.status is OperationList.Service.Status.Enabled
    }

    /**
     * Check if search POI is enabled for the vehicle
     *
     * @return true if search POI is enabled for the current vehicle
     */
    fun isSearchPoiEnabled(): Boolean {
        // True if any one of the four navigation ids is enabled. All four are false while the
        // operation list is unloaded.
        val destinationToConnectV1Enabled = isServiceEnabled("nc_destsync_v1")
        val destinationToConnectV2Enabled = isServiceEnabled("nc_destsync_v2")
        val e2eNavigationV1Enabled = isServiceEnabled("e2e_navigation_v1")
        val e2eNavigationEnabled = isServiceEnabled("e2e_navigation")

        return destinationToConnectV1Enabled || destinationToConnectV2Enabled || e2eNavigationV1Enabled || e2eNavigationEnabled
    }

    /**
     * Check if the service is enabled in the operation list
     *
     * @param serviceId The service ID to check
     * @return true if service is enabled, false otherwise
     */
    private fun isServiceEnabled(serviceId: String): Boolean {
        // Checks only the isEnabled flag and ignores the status. A missing id, or an unloaded
        // list, gives false.
        val service = getOperationListServices().firstOrNull { service ->
            service.id.rawValue == serviceId
        }
        return service != null && service.isEnabled
    }

    fun clearAllServices() {
        // Does nothing before the first callback, because the map is still empty. Instances
        // replaced by a later callback are not reached.
        services.values.forEach { service -> service.clear() }
    }

    /**
     * Setup services with their vehicle counterpart
     *
     */
    private suspend fun initialize() {
        // Loads the list only if it is not loaded yet. isPairingComplete below reloads it anyway.
        vehicle.operationList.suspendLoadIfNotYetLoaded()
        refreshSecurePinData()
        // isPairingComplete already stores its result in isPaired. This assignment writes the same
        // value.
        isPaired = isPairingComplete()

        // Each callback rebuilds the map before anything else, so hiding, status and refresh act
        // on the new instances. operationList is set before hideServicesNotInOpList, because that
        // method reads the field.
        vehicle.operationList.observableValue.addObserver(notifyCurrentState = true) { result ->
            initializeServicesMap()
            operationList = result

            hideServicesNotInOpList()

            status = getVehicleStatus()
            // Initial refreshes clear each service's starting loading state once loaded.
            // Unavailable services are marked instead of refreshed.
            services.values.forEach { service ->
                if (service.isAvailable()) service.refresh(useShimmer = true)
                else service.setAsNotAvailable()
            }
        }
    }

    /**
     * You can refresh a specific connected service provided the rolesAndRights is set. With the useShimmer param, you can choose to refresh either in foreground or in background
     *
     * @param type
     * @param useShimmer should be passed if you want to refresh in foreground (showing the shimmer)
     */
    fun refreshService(type: ConnectedServiceType<out StatefulConnectedService<out BaseServiceState>>, useShimmer: Boolean = true) {
        // Silently ignores types not in the map, which is every type before the first
        // operation-list callback.
        services[type]?.apply {
            if (isAvailable()) {
                refresh(useShimmer = useShimmer)
            } else {
                setAsNotAvailable()
            }
        }
    }

    /**
     * A service is hidden only when the list is present and lacks its serviceId. If the list or
     * its services are null, the comparison is null rather than false, so nothing is hidden.
     */
    private fun hideServicesNotInOpList() {
        services.entries.forEach { (connectedServiceType, connectedService) ->
            if (operationList?.services
                            ?.map { it.id.rawValue }
                            ?.contains(connectedServiceType.serviceId) == false
            ) {
                connectedService.hide()
            }
        }
    }

    /**
     * Compute vehicle status depending on the status of services requiring it
     *
     * @return [ConnectedVehicleStatus.ENABLED] if at least one service is not locally disabled, otherwise [ConnectedVehicleStatus.PRIVACY_MODE]
     */
    private fun getVehicleStatus(): ConnectedVehicleStatus {
        // The map always holds all nine checked types after initializeServicesMap, so this list
        // has nine entries. A service with no connectedService contributes null.
        val statuses = services
                .filterKeys { it in servicesToCheckForVehicleStatusSetup }
                .values.map { it.connectedService?.status }

        // Stops at the first status that is not Disabled with LOCAL_VEHICLE_DISABLED. A null
        // status also counts, so any one of the nine returns ENABLED. For example, eight locally
        // disabled services plus one Enabled service still give ENABLED.
        statuses.forEach { status ->
            // Privacy Mode is triggered only if every status is disabled with LOCAL_VEHICLE_DISABLED among its reasons
            if (!(status is OperationList.Service.Status.Disabled &&
                    status.reasons?.contains(OperationList.Service.Status.Disabled.Reason.LOCAL_VEHICLE_DISABLED) == true)) {
                return ConnectedVehicleStatus.ENABLED
            }
        }
        // Reached only when all nine statuses are Disabled and each lists LOCAL_VEHICLE_DISABLED
        // among its reasons.
        return ConnectedVehicleStatus.PRIVACY_MODE
    }

    /**
     * Returns the stored service for the given type
     *
     * @param type Type of service to get
     * @return Corresponding service class
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : StatefulConnectedService<*>> getService(type: ConnectedServiceType<T>): T {
        // Throws IllegalArgumentException when the type has no entry, which happens for every type
        // before the first operation-list callback.
        val service = requireNotNull(services[type]) { "Service not found for type: ${type.kClass}" }

        // Check if the service is a subclass of the expected type
        if (!type.kClass.isInstance(service)) {
            // Throws IllegalStateException when the stored instance is not of type.kClass. The
            // unchecked cast below relies on this check.
            error("Stored service does not match expected type: ${type.kClass.simpleName}")
        }

        return service as T
    }

    suspend fun getPairingCode(): String? {
        // Forces a fresh load on every call. Returns null when the load fails or the result has no
        // code.
        return vehicle.pairingInformation.suspendReload().resultOrNull?.pairingCode
    }

    suspend fun isPairingComplete(): Boolean {
        val pairingInformationResult = vehicle.pairingInformation.suspendReload()
        val operationListResult = vehicle.operationList.suspendReload()
        // A failed operation-list reload counts as "not outdated". Only a loaded role status other
        // than ENABLED marks the role as outdated.
        val isRoleOutdated = operationListResult.resultOrNull?.let { it.roleStatus != OperationList.RoleStatus.ENABLED } ?: false
        val isPairingSuccess = pairingInformationResult.resultOrNull?.status == PairingInformation.Status.PAIRING_COMPLETE
      
        // ODP and ODP_74 connectors ignore the pairing status entirely. For example, an ODP
        // vehicle with an ENABLED role is paired even without PAIRING_COMPLETE. Every other
        // connector needs both PAIRING_COMPLETE and an ENABLED role. Both branches store the
        // result in isPaired.
        return if (connectorType == ConnectorType.ODP || connectorType == ConnectorType.ODP_74) (!isRoleOutdated).also { isPaired = it }
               else (isPairingSuccess && !isRoleOutdated).also { isPaired = it }
    }

    suspend fun refreshSecurePinData() {
        // Reloads the PIN version on every call. A failed load leaves resultOrNull null, so
        // spinData becomes null.
        val pinVersionResult = vehicle.mbbConnector.userSecurePINVersion.suspendReload()
        // needsMigration is true only for a V1 PIN on a 2022 or later model that can have a SPIN.
        // For example, V1 with "2023" gives true, V1 with "2021" gives false. Any exception while
        // building, including one from isNewModelYear, leaves spinData null.
        spinData = try {
            pinVersionResult
                    .resultOrNull
                    ?.let { version ->
                        SpinData(version, version == SecurityPINVersion.V1 && isNewModelYear() && carModel.canHaveSpin())
                    }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * This and the following action methods only forward their arguments to the service returned
     * by getService. They throw from getService if called before the first operation-list
     * callback.
     */
    fun flash(currentPosition: LatLng, goToContactCenter: () -> Unit) {
        getService(HONK_AND_FLASH).flash(currentPosition, goToContactCenter)
    }

    fun honkAndFlash(currentPosition: LatLng, goToContactCenter: () -> Unit) {
        getService(HONK_AND_FLASH).honkAndFlash(currentPosition, goToContactCenter)
    }

    fun startClima(temperature: Float? = null, goToContactCenter: () -> Unit) {
        getService(REMOTE_CLIMA).startClima(temperature, goToContactCenter)
    }

    fun stopClima(goToContactCenter: () -> Unit) {
        getService(REMOTE_CLIMA).stopClima(goToContactCenter)
    }

    fun startCharging(goToContactCenter: () -> Unit) {
        getService(REMOTE_BATTERY).startCharging(goToContactCenter)
    }

    /**
     * The SPIN is passed on unchecked. isSpinValid is the separate way to verify it first.
     */
    fun toggleLockUnlock(spin: String, goToContactCenter: () -> Unit) {
        getService(LOCK_UNLOCK).toggleLockUnlock(spin, goToContactCenter)
    }

    /**
     * onError and onSuccess default to null and are passed straight to the alert service. The same
     * holds for the other alert methods below.
     */
    fun activateSpeedAlert(
            speed: Int,
            duration: Int,
            goToContactCenter: () -> Unit,
            onError: ((error: MBBError?) -> Unit)? = null,
            onSuccess: (() -> Unit)? = null) {
        getService(SPEED_ALERT).activateSpeedAlert(speed, duration, goToContactCenter, onError, onSuccess)
    }

    fun deactivateSpeedAlert(
            goToContactCenter: () -> Unit,
            onError: ((error: MBBError?) -> Unit)? = null,
            onSuccess: (() -> Unit)? = null) {
        getService(SPEED_ALERT).deactivateSpeedAlert(goToContactCenter, onError, onSuccess)
    }

    fun activateGeofencingAlert(
            carPosition: LatLng,
            radius: Double,
            duration: Int,
            goToContactCenter: () -> Unit,
            onError: ((error: MBBError?) -> Unit)? = null,
            onSuccess: (() -> Unit)? = null) {
        getService(GEOFENCING_ALERT).activateGeofencingAlert(carPosition, radius, duration, goToContactCenter, onError, onSuccess)
    }

    fun deactivateGeofencingAlert(
            goToContactCenter: () -> Unit,
            onError: ((error: MBBError?) -> Unit)? = null,
            onSuccess: (() -> Unit)? = null) {
        getService(GEOFENCING_ALERT).deactivateGeofencingAlert(goToContactCenter, onError, onSuccess)
    }

    fun activateValetAlert(
            carPosition: LatLng,
            radius: Double,
            speed: Int,
            goToContactCenter: () -> Unit,
            onError: ((error: MBBError?) -> Unit)? = null,
            onSuccess: (() -> Unit)? = null) {
        getService(VALET_ALERT).activateValetAlert(carPosition, radius, speed, goToContactCenter, onError, onSuccess)
    }

    fun deactivateValetAlert(
            goToContactCenter: () -> Unit,
            onError: ((error: MBBError?) -> Unit)? = null,
            onSuccess: (() -> Unit)? = null) {
        getService(VALET_ALERT).deactivateValetAlert(goToContactCenter, onError, onSuccess)
    }

    /**
     * Both routine setters share the single ROUTINES service and differ only in the request data
     * type.
     */
    fun setClimaRoutine(
            position: RoutinePosition,
            requestData: ClimaRoutineCreationRequestData,
            goToContactCenter: () -> Unit
    ) {
        getService(ROUTINES).setClimaRoutine(position, requestData, goToContactCenter)
    }

    fun setBatteryRoutine(
            position: RoutinePosition,
            requestData: BatteryRoutineCreationRequestData,
            goToContactCenter: () -> Unit
    ) {
        getService(ROUTINES).setBatteryRoutine(position, requestData, goToContactCenter)
    }

    fun activateVtsSpecial(sPin: String, specialMode: SpecialMode, goToContactCenter: () -> Unit) {
        getService(VTS).setSpecialMode(sPin, specialMode, goToContactCenter)
    }

    /**
     * The only suspending service call here. It returns whatever the tracking service yields,
     * including null.
     */
    suspend fun downloadCertificate(country: String?): ByteArray? {
        return getService(VTS).downloadVTSCertificate(country)
    }

    /**
     * Takes only a SpecialMode.Mode, while activation takes a full SpecialMode.
     */
    fun disableVtsSpecial(sPin: String, specialMode: SpecialMode.Mode, goToContactCenter: () -> Unit) {
        getService(VTS).disableSpecialMode(sPin, specialMode, goToContactCenter)
    }

    /**
     * Unlike most actions here, this one takes no contact-center callback.
     */
    fun resetTrip(tripType: TripType, onError: ((error: MBBError?) -> Unit)? = null, onSuccess: (() -> Unit)? = null) {
        getService(RTS).resetTrip(tripType, onError, onSuccess)
    }

    /**
     * onSuccess has no default here, although stopRemoteHeating defaults it to null.
     */
    fun startRemoteHeating(minutesBeforeDeparting: Int, spin: String, onSuccess: (() -> Unit)?, goToContactCenter: () -> Unit) {
        getService(REMOTE_HEATING).startHeating(minutesBeforeDeparting, spin, onSuccess, goToContactCenter)
    }

    fun stopRemoteHeating(onSuccess: (() -> Unit)? = null, goToContactCenter: () -> Unit) {
        getService(REMOTE_HEATING).stopHeating(onSuccess, goToContactCenter)
    }

    /**
     * Wraps the SDK callback in a coroutine and returns the error the callback reports. Cancelling
     * the coroutine does not stop the SDK request. A result that arrives after cancellation is
     * dropped.
     */
    suspend fun isSpinValid(spin: String): MBBError? = suspendCancellableCoroutine { continuation -> vehicle.mbbConnector.validateSecurePIN(spin) { error -> continuation.resume(error) } }

    /**
     * Same callback bridge as isSpinValid, for setting a first SPIN.
     */
    suspend fun setSpin(spin: String): MBBError? = suspendCancellableCoroutine { continuation -> vehicle.mbbConnector.setSecurePIN(spin) { error -> continuation.resume(error) } }

    /**
     * Same callback bridge, for replacing oldSpin with newSpin.
     */
    suspend fun changeSpin(oldSpin: String, newSpin: String): MBBError? = suspendCancellableCoroutine { continuation -> vehicle.mbbConnector.updateSecurePIN(oldSpin, newSpin) { error -> continuation.resume(error) } }

    /**
     * Same callback bridge, for restoring the SPIN.
     */
    suspend fun resetSpin(spin: String): MBBError? = suspendCancellableCoroutine { continuation -> vehicle.mbbConnector.restoreSecurePIN(spin) { error -> continuation.resume(error) } }

    /**
     * The constructor is private, so buildWith is the only way to create an instance. It returns
     * only after initialize has finished.
     */
    companion object {
        // To be used to create an instance of this class
        suspend fun buildWith(
                vehicle: Vehicle,
                connectorType: ConnectorType,
                carModel: CarModel,
                modelYear: String?,
                lengthMeasurementSystem: MeasurementSystem,
                temperatureMeasurementSystem: MeasurementSystem,
                context: Context
        ) = ConnectedVehicle(
                vehicle,
                connectorType,
                carModel,
                modelYear,
                lengthMeasurementSystem,
                temperatureMeasurementSystem,
                context
        ).apply {
            // Runs inside apply, so the instance is returned only after operation-list loading,
            // PIN refresh, the pairing check and observer registration have all completed.
            this.initialize()
        }
    }
}
