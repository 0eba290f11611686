package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service.SpecialModeMapper
import qualaza.lamborghini.core.domain.entities.connected_car.BoardDiariesService
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaService
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.domain.entities.connected_car.car_finder.CarFinderService
import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemoteBatteryChargeService
import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemotePretripClimatisation
import qualaza.lamborghini.core.domain.entities.connected_car.lock_unlock.RemoteLockUnlock
import qualaza.lamborghini.core.domain.entities.connected_car.remote_heating.RemoteAuxiliaryHeating
import qualaza.lamborghini.core.domain.entities.connected_car.remote_honk_flash.RemoteHonkAndFlash
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.VehicleStatusReportService
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.VehicleTrackingService
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.special_mode.SpecialMode
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.dashboard.util.DashboardExceptions
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.rolesandrights.OperationList.RoleStatus
import technology.cariad.cat.mbb.rolesandrights.PrivacyGroup
import technology.cariad.cat.observing.reloadAsync
import technology.cariad.cat.observing.value
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Success
import timber.log.Timber
import java.util.Date

/**
 * Holds lateinit state. qualaZa must be set before any reload or isXxxEnabled call, and
 * listServices before any getter, or Kotlin throws UninitializedPropertyAccessException.
 * setVTSSpecialMode and disableVTSSpecialMode also need specialModeMapper, and the reload methods
 * need scope.
 */
class ConnectedVehicle {

    private lateinit var qualaZa: Vehicle
    internal lateinit var specialModeMapper: SpecialModeMapper
    internal lateinit var scope: CoroutineScope
    private lateinit var listServices: List<QualaZaService>

    // ------------------ get services from list of services ------------------ //

    fun getVTSFromServicesList(): VehicleTrackingService? {
        // Unlike the other getters, this returns the service whatever its status, including
        // UNAVAILABLE.
        val service = listServices.firstOrNull { it is VehicleTrackingService } as? VehicleTrackingService
        return service
    }

    fun getCarFinderFromServicesList(): CarFinderService? {
        val service = listServices.firstOrNull { it is CarFinderService } as? CarFinderService
        // UNAVAILABLE is reported as null, so callers cannot tell an absent service from an
        // unavailable one.
        return if (service?.status == QualaZaServiceStatus.UNAVAILABLE) null else service
    }

    fun getVSRFromServiceList(): VehicleStatusReportService? {
        val service = listServices.firstOrNull { it is VehicleStatusReportService } as? VehicleStatusReportService
        return if (service?.status == QualaZaServiceStatus.UNAVAILABLE) null else service
    }

    fun getBatteryFromServiceList(): RemoteBatteryChargeService? {
        val service = listServices.firstOrNull { it is RemoteBatteryChargeService } as? RemoteBatteryChargeService
        return if (service?.status == QualaZaServiceStatus.UNAVAILABLE) null else service
    }

    fun getClimaFromOperationList(): RemotePretripClimatisation? {
        val service = listServices.firstOrNull { it is RemotePretripClimatisation } as? RemotePretripClimatisation
        return if (service?.status == QualaZaServiceStatus.UNAVAILABLE) null else service
    }

    fun getRemoteLockUnlockFromServiceList(): RemoteLockUnlock? {
        val service = listServices.firstOrNull { it is RemoteLockUnlock } as? RemoteLockUnlock

        // An expired license is treated like an absent service here and in the honk/flash and
        // heating getters.
        return if (service?.status == QualaZaServiceStatus.UNAVAILABLE ||
            service?.status == QualaZaServiceStatus.LICENSE_EXPIRED
        ) {
            null
        } else {
            service
        }
    }

    fun getRemoteHonkAndFlashFromServiceList(): RemoteHonkAndFlash? {
        val service = listServices.firstOrNull { it is RemoteHonkAndFlash } as? RemoteHonkAndFlash

        return if (service?.status == QualaZaServiceStatus.UNAVAILABLE ||
            service?.status == QualaZaServiceStatus.LICENSE_EXPIRED
        ) {
            null
        } else {
            service
        }
    }

    fun getRemoteAuxiliaryHeatingFromServiceList(): RemoteAuxiliaryHeating? {
        val service = listServices.firstOrNull { it is RemoteAuxiliaryHeating } as? RemoteAuxiliaryHeating

        return if (service?.status == QualaZaServiceStatus.UNAVAILABLE ||
            service?.status == QualaZaServiceStatus.LICENSE_EXPIRED
        ) {
            null
        } else {
            service
        }
    }

    // ------------------ reload operation list ------------------ //

    suspend fun reloadOLAndGetCarFinder(): CarFinderService? {
        // The reloadAsync callback must complete this deferred on every branch; a branch that
        // never completes leaves the caller suspended at await forever.
        val result = CompletableDeferred<CarFinderService?>()
        qualaZa.operationList.reloadAsync { res ->
            when (res) {
                is Success -> {
                    val operationList = getQualaZa().operationList.value
                    // This is the negation of checkOperationListForNativeWidget, so the two role
                    // lists must stay in sync. A null list or a missing PERSONAL_USER entry does
                    // not block.
                    if (when (operationList?.roleStatus) {
                            RoleStatus.DISABLED_HMI, RoleStatus.DISABLED_SPIN, RoleStatus.DISABLED_PU_SPIN_RESET, RoleStatus.PRELIMINARY_DEACTIVATED -> true
                            else -> operationList?.privacyGroupStates?.get(PrivacyGroup.PERSONAL_USER) == false
                        }
                    ) {
                        result.complete(null)
                    } else {
                        // From here loadCarFinder owns completing result. The launched block only
                        // runs while scope is active.
                        scope.launch {
                            loadCarFinder(result, this@ConnectedVehicle)
                        }
                    }
                }

                is Failure -> result.complete(null)

                else -> result.complete(null)
            }
        }
        return result.await()
    }

    // False while the role is disabled or the personal-user privacy group is turned off
    private fun checkOperationListForNativeWidget(): Boolean {
        // A null operation list gives a null roleStatus, which falls to the else branch, and null
        // != false is true. So a list that has not loaded yet counts as allowed.
        val operationList = qualaZa.operationList.value
        return when (operationList?.roleStatus) {
            RoleStatus.DISABLED_HMI, RoleStatus.DISABLED_SPIN, RoleStatus.DISABLED_PU_SPIN_RESET, RoleStatus.PRELIMINARY_DEACTIVATED -> false
            else -> operationList?.privacyGroupStates?.get(PrivacyGroup.PERSONAL_USER) != false
        }
    }

    suspend fun reloadAndGetVSR(): VehicleStatusReportService? {
        val result = CompletableDeferred<VehicleStatusReportService?>()
        qualaZa.operationList.reloadAsync { res ->
            when (res) {
                is Success -> {
                    if (checkOperationListForNativeWidget()) {
                        // From here loadVehicleStatusReport owns completing result.
                        scope.launch {
                            loadVehicleStatusReport(result, this@ConnectedVehicle)
                        }
                    } else {
                        result.complete(null)
                    }
                }

                is Failure -> result.complete(null)

                else -> result.complete(null)
            }
        }
        return result.await()
    }

    // ------------------ check if service is enabled ------------------ //

    fun isRemoteHonkAndFlashEnabled(): Boolean {
        return checkOperationListForNativeWidget() && qualaZa.remoteHonkAndFlashService.isEnabled
    }

    fun isRemoteLockUnlockServiceEnabled(): Boolean {
        return checkOperationListForNativeWidget() && qualaZa.remoteLockUnlockService.isEnabled
    }

    fun isQuickRemoteHeatingServiceEnabled(): Boolean {
        // Quick heating counts as enabled only when both quick start and quick stop are allowed.
        return checkOperationListForNativeWidget() && qualaZa.remoteHeatingService.isQuickStartAllowed && qualaZa.remoteHeatingService.isQuickStopAllowed
    }

    fun isClimaEnabled(): Boolean {
        return checkOperationListForNativeWidget() && qualaZa.remotePretripClimatisationService.isEnabled
    }

    suspend fun setVTSSpecialMode(specialMode: SpecialMode, sPIN: String): Result<Void?> {
        val vts = qualaZa.vehicleTrackingService
        val defVTSNativeSpecialMode = specialModeMapper.mapFrom(specialMode)
        val result = CompletableDeferred<Result<Void?>>()
        // The observer is built up front but registered only when the action is allowed.
        val observer = setVTSSpecialModeObserver(result, this, vts)
        if (vts.isSetSpecialModeAllowed) {
            // The observer is registered before the request is sent, so updates caused by that
            // request reach it.
            vts.pendingActionCoordinator.actionObservers.addObserver(null, observer)

            vts.setSpecialMode(
                defVTSNativeSpecialMode,
                sPIN
            ) { res ->
                setVTSSpecialModeCallback(vts, observer, this, result)(res)
            }
        } else {
            // A disallowed action fails at once without contacting the vehicle.
            result.complete(Result.Failed(DashboardExceptions.OperationNotAllowed()))
        }
        return result.await()
    }

    suspend fun disableVTSSpecialMode(specialMode: SpecialMode, sPIN: String): Result<Void?> {
        val vts = qualaZa.vehicleTrackingService
        val defVTSNativeSpecialMode = specialModeMapper.mapFrom(specialMode)
        val result = CompletableDeferred<Result<Void?>>()
        val observer = disableVTSSpecialModeObserver(result, this, vts)
        if (vts.isSetSpecialModeAllowed) {
            vts.pendingActionCoordinator.actionObservers.addObserver(null, observer)

            // Disabling passes only the mode of the mapped value, not the whole mapped object.
            vts.disableSpecialMode(
                defVTSNativeSpecialMode.mode,
                sPIN
            ) { res ->
                disableVTSSpecialModeCallback(result, this, vts, observer)(res)
            }
        } else {
            result.complete(Result.Failed(DashboardExceptions.OperationNotAllowed()))
        }
        return result.await()
    }

    fun isSearchPoiEnabled(): Boolean {
        val serviceTypes = listOf(
            QualaZaServiceType.SEARCH_POI_V1,
            QualaZaServiceType.SEARCH_POI_V2,
            QualaZaServiceType.SEARCH_POI_SDP,
            QualaZaServiceType.SEARCH_POI_744
        )

        // Enabled if any one of the four POI service versions is enabled; a missing service counts
        // as disabled.
        return serviceTypes.any { type ->
            qualaZa.service(type.serviceId)?.isEnabled == true
        }
    }

    fun isTelemetryEnabled(): Boolean {
        // Checks presence only; a present but disabled telemetry service still returns true.
        return qualaZa.service(QualaZaServiceType.TELEMETRY.serviceId) != null
    }

    internal fun getBoardDiaries(): BoardDiariesService {
        // The v1 id is preferred, and the plain BOARD_DIARIES id is used only when v1 is missing.
        var service = qualaZa.service(QualaZaServiceType.BOARD_DIARIES_v1.serviceId)
        if (service == null)
            service = qualaZa.service(QualaZaServiceType.BOARD_DIARIES.serviceId)
        Timber.i("getBoardDiaries() isEnabled: ${service?.isEnabled} status: ${service?.status}")

        val status = getServiceStatus(service)

        // In privacy mode this is true even if the service reports disabled; otherwise it mirrors
        // isEnabled, and false when no service exists.
        val isTemporaryDisabled: Boolean =
            if (status == QualaZaServiceStatus.DISABLED_PRIVACY_MODE)
                true
            else
                service?.isEnabled ?: false

        val licenseExpirationDate: Date? = service?.license?.expirationDate
        val isEnabled: Boolean = service?.isEnabled ?: false

        // isEnabled receives isTemporaryDisabled while isLicenseEnabled receives the raw flag.
        // carOrSdpService is always the v1 id, even when the fallback service was found, and
        // isAvailable is always false.
        return BoardDiariesService(
            isEnabled = isTemporaryDisabled,
            licenseExpired = licenseExpirationDate,
            isLicenseEnabled = isEnabled,
            isAvailable = false,
            carOrSdpService = QualaZaServiceType.BOARD_DIARIES_v1.serviceId,
            status = status
        )
    }
}
