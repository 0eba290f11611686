/*
 * Collects the vehicle's service flow and, for each emission, updates the matching car entries
 * from the Pilopa, BLE and car finder services, republishes the car list and notifies the car
 * widgets. invoke suspends for as long as that flow keeps emitting, while diary and drive recorder
 * downloads run in the repository's scope.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import qualaza.lamborghini.core.domain.entities.connected_car.car_finder.CarFinderService
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.LamboBackend
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.native_widget.util.sendBroadcastToAllCarWidgets
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

internal class InitVehicleLambda(
    private val vehicle: ConnectedVehicle,
    private val impl: ConnectedVehiclesRepositoryImpl,
    private val vin: String,
    private val backend: LamboBackend
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // Runs for every emission, Loading included; privacy mode forces POI support off, and a
        // null privacy flag counts as off.
        vehicle.getAllServices().collect { result ->
            impl.ownershipRepository.updateOwnershipSupportPoiByVin(
                vin,
                if (vehicle.qualaZa.isPrivacyModeEnabled() == true) false else vehicle.isSearchPoiEnabled()
            )

            val pilopaService = vehicle.getPilopa()

            val bleService = vehicle.getBleIdent()

            var pilopaAvailable = false

            var pilopaServiceStatus: QualaZaServiceStatus = QualaZaServiceStatus.DISABLED

            val spinVersion = vehicle.getSpinVersion(backend.value)

            // Spin versions 0 and 1 get neither Pilopa nor the car position
            val isNewBoard =
                spinVersion in listOf(0, 1)

            if (result is Result.Success) {
                // Each of Pilopa and BLE must be either enabled with status ENABLED, or in
                // DISABLED_PRIVACY_MODE; e.g. Pilopa enabled/ENABLED with BLE
                // DISABLED_PRIVACY_MODE passes.
                if (((pilopaService.isEnabled && (pilopaService.status == QualaZaServiceStatus.ENABLED)) || pilopaService.status == QualaZaServiceStatus.DISABLED_PRIVACY_MODE) && ((bleService.isEnabled && (bleService.status == QualaZaServiceStatus.ENABLED)) || bleService.status == QualaZaServiceStatus.DISABLED_PRIVACY_MODE)) {
                    // Spin versions 0 and 1 leave Pilopa unavailable, though the status below is
                    // still set.
                    pilopaAvailable = !isNewBoard
                    // In that example the reported status is BLE's DISABLED_PRIVACY_MODE;
                    // otherwise Pilopa's own status is used.
                    pilopaServiceStatus =
                        if (pilopaService.status == QualaZaServiceStatus.ENABLED && bleService.status != QualaZaServiceStatus.ENABLED) {
                            bleService.status
                        } else {
                            pilopaService.status
                        }
                    Timber.i("Vehicle with VIN : $vin has Pilopa enabled")
                    // A car without BLE info triggers the key exchange, one with it only refreshes
                    // DDA data, and an unknown VIN triggers neither.
                    impl.carInfoList.find { it.vin == vin }?.let { info ->
                        if (info.bleInformation == null) {
                            impl.pilopaRepository.exchangeKeyAndDownloadBleInfo()
                        } else {
                            impl.pilopaRepository.downloadDdaData()
                        }
                    }
                }
            }

            val carFinder =
                (if (result is Result.Success) result.data.find { it is CarFinderService } else null) as CarFinderService?

            impl.carInfoList.forEach {
                if (it.vin == vin) {
                    // The loading flag is true only for Loading; car position stays null unless
                    // the result is Success with a CarFinderService.
                    it.operationListLoading = result is Result.Loading
                    it.carPosition = if (isNewBoard) null else carFinder?.carPosition
                    it.isPilopaAvailable = pilopaAvailable
                    it.isBoardDiariesEnabled = vehicle.isBoardDiariesEnabled()
                    it.isTelemetryEnabled = vehicle.isTelemetryEnabled()
                    it.pilopaServiceStatus = pilopaServiceStatus
                }
            }

            // Both downloads are launched unawaited on each emission; without diaries, their
            // loading state is updated once the result is not Loading.
            if (vehicle.isBoardDiariesEnabled()) {
                impl.coroutineScope.launch {
                    impl.downloadVehicleBoardDiaries(vehicle)
                }
                impl.coroutineScope.launch {
                    impl.driveRecorderRepository.downloadDriveRecorder(vehicle.qualaZa.vin)
                }
            } else if(result !is Result.Loading) {
                impl.boardDiariesRepository.updateDiariesLoading(vehicle.qualaZa.vin)
            }

            val vehicleTrackingSystemService = if (result is Result.Success) {
                result.data.firstOrNull { it is CarFinderService } as CarFinderService?
            } else null
            // The per-VIN flag is true when the car finder status is OFF, and is left unchanged
            // when no such service arrived.
            vehicleTrackingSystemService?.let {
                impl.sharedPreferencesStorage.putBoolean(
                    "VTS_STATUS_DISABLED_" + vin,
                    it.status == QualaZaServiceStatus.OFF
                )
            }

            val vehicleInfoList = impl.carInfoList.map {
                it
            }

            impl.homeCarInfoFlow.value = vehicleInfoList

            impl.context.sendBroadcastToAllCarWidgets(
                vin = vehicle.qualaZa.vin
            )

            // stateIn with only a scope suspends until the first value, delaying the next
            // emission's handling; the returned StateFlow is discarded.
            SpinVersionMapFlow(
                impl.spinVersionsFlow,
                backend,
                spinVersion
            ).stateIn(impl.coroutineScope)
        }
    }
}
