/*
 * Listens to one vehicle's connection-status stream and, for each result, updates the ownership
 * pairing status for the VIN, sets the connection status on matching carInfoList entries, starts
 * or marks telemetry loading, and then republishes carInfoList through homeCarInfoFlow. Six listed
 * statuses mark pairing complete, any other status counts as not connected with pairing in
 * process, and a failed result sets pairing to UNKOWN. Emissions are handled one at a time in the
 * collecting coroutine.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.CarConnectionStatus
import qualaza.lamborghini.core.domain.entities.connected_car.CarConnectionStatus.CONNECTED
import qualaza.lamborghini.core.domain.entities.connected_car.CarConnectionStatus.DISABLED_PU_SPIN_RESET
import qualaza.lamborghini.core.domain.entities.connected_car.CarConnectionStatus.DISABLED_SPIN
import qualaza.lamborghini.core.domain.entities.connected_car.CarConnectionStatus.FULL_PRIVACY
import qualaza.lamborghini.core.domain.entities.connected_car.CarConnectionStatus.NOT_CONNECTED
import qualaza.lamborghini.core.domain.entities.connected_car.CarConnectionStatus.VTS_ALARM
import qualaza.lamborghini.core.domain.entities.connected_car.CarConnectionStatus.VTS_THEFT
import qualaza.lamborghini.core.domain.entities.ownership.PairingStatus.IN_PROCESS
import qualaza.lamborghini.core.domain.entities.ownership.PairingStatus.PAIRING_COMPLETE
import qualaza.lamborghini.core.domain.entities.ownership.PairingStatus.UNKOWN
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Suspends until carStatusFlow completes, so the caller's coroutine stays busy for the whole
 * subscription.
 */
internal suspend fun ConnectedVehiclesRepositoryImpl.collectCarStatus(
    connectedVehicle: ConnectedVehicle,
    vin: String,
) {
    connectedVehicle.carStatusFlow()
        .collect(object : FlowCollector<Result<CarConnectionStatus>> {
            override suspend fun emit(value: Result<CarConnectionStatus>) {
                when (value) {
                    is Result.Success -> {
                        Timber.i("car status received for vin : $vin -> ${value.data}")
                        when (value.data) {
                            // Each of these statuses is copied onto the car entry as received,
                            // e.g. VTS_ALARM stays VTS_ALARM, while pairing becomes
                            // PAIRING_COMPLETE.
                            CONNECTED,
                            FULL_PRIVACY,
                            VTS_THEFT,
                            VTS_ALARM,
                            DISABLED_PU_SPIN_RESET,
                            DISABLED_SPIN,
                            -> {
                                ownershipRepository.updateOwnershipPairingStatusByVin(
                                    vin,
                                    PAIRING_COMPLETE
                                )
                                // Entries are changed in place; every entry with this vin is
                                // updated, not just the first.
                                carInfoList.forEach { carInfo ->
                                    if (carInfo.vin == vin) {
                                        carInfo.carConnectionStatus = value.data
                                    }
                                }
                            }
                            else -> {
                                // Any status not listed above, NOT_CONNECTED included, is stored
                                // as NOT_CONNECTED rather than as received.
                                Timber.i("car status received NOT_CONNECTED")
                                ownershipRepository.updateOwnershipPairingStatusByVin(
                                    vin,
                                    IN_PROCESS
                                )
                                carInfoList.forEach { carInfo ->
                                    if (carInfo.vin == vin) {
                                        carInfo.carConnectionStatus = NOT_CONNECTED
                                    }
                                }
                            }
                        }

                        // Runs after the status branch; the download is launched in coroutineScope
                        // so emit returns without waiting for it, while the other path marks
                        // loading before returning. Both use connectedVehicle.qualaZa.vin, not the
                        // vin argument.
                        if (connectedVehicle.isTelemetryEnabled()) {
                            coroutineScope.launch {
                                telemetryRepository
                                    .downloadLightSession(connectedVehicle.qualaZa.vin)
                            }
                        } else {
                            telemetryRepository.updateTelemetryLoading(connectedVehicle.qualaZa.vin)
                        }
                        // Published last so observers see the status already written to the
                        // entries.
                        homeCarInfoFlow.value = carInfoList
                    }
                    is Result.Failed -> {
                        // A failed result skips the telemetry check and the download; only the
                        // loading state is updated.
                        Timber.i("car status UNKOWN for vin : $vin")
                        ownershipRepository.updateOwnershipPairingStatusByVin(vin, UNKOWN)
                        carInfoList.forEach { carInfo ->
                            if (carInfo.vin == vin) {
                                carInfo.carConnectionStatus = NOT_CONNECTED
                            }
                        }
                        telemetryRepository.updateTelemetryLoading(connectedVehicle.qualaZa.vin)
                        homeCarInfoFlow.value = carInfoList
                    }
                    else -> {
                        // Other result kinds change nothing and only republish the current list.
                        homeCarInfoFlow.value = carInfoList
                    }
                }
            }
        })
}
