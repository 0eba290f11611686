package qualaza.lamborghini.core.data.connected_car

import androidx.lifecycle.Observer
import qualaza.lamborghini.core.data.MarketPlaceRepository
import qualaza.lamborghini.core.domain.entities.connected_car.CarConnectionStatus
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.VehicleTrackingService
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.secure_center.SecureCenter
import qualaza.lamborghini.core.domain.entities.transaction.TransactionStatus
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.getService
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.vehicletracking.SystemState
import technology.cariad.cat.mbb.vehicletracking.VehicleTrackingStatus
import technology.cariad.cat.observing.suspendReload
import technology.cariad.cat.utility.result.getResultOrNull
import timber.log.Timber

class ConnectedVehicle(
    private val qualaZa: Vehicle,
    private val marketplaceRepository: MarketPlaceRepository,
    private val carStatusChannel: MutableStateFlow<Result<CarConnectionStatus>>
) {
    /**
     * Works out the vehicle tracking service state and status of the connected car.
     */
    private suspend fun getVTS(): VehicleTrackingService {
        val vehicleTrackingService = qualaZa.vehicleTrackingService
        val vtsServiceStatus = vehicleTrackingService.getService()?.status
        val vtsReportResult = vehicleTrackingService.report.suspendReload()
        val vtsReport = vtsReportResult.getResultOrNull()
        val systemState = vtsReport?.systemState
        val vtsSpecialModes = getVTSSpecialModes()
        val vehicleTrackingTransactions =
            if (qualaZa.service(QualaZaServiceType.VTS.serviceId) == null) {
                listOf()
            } else {
                marketplaceRepository.getLastTransactionByVin(qualaZa.vin)
            }
        Timber.d("getVTS() -> quartettVTS.report.: ${vtsReport?.toString()}")
        Timber.i("getVTS() -> serviceStatus: ${vtsServiceStatus?.toString()}")
        val license = vehicleTrackingService.getService()?.license?.status
        Timber.i("getVTS() -> license->status: $license")
        Timber.i("getVTS() -> systemState: $systemState")
        // Stays UNAVAILABLE when no branch below matches.
        var vtsStatus = QualaZaServiceStatus.UNAVAILABLE
        var secureCenter: SecureCenter? = null
        when {
            // Branch order sets priority. A special mode with any expiration date wins over the
            // reported system state, and the system state wins over service and license status.
            // Only the first matching branch runs.
            vtsSpecialModes is Result.Success && vtsSpecialModes.data.isNotEmpty() && vtsSpecialModes.data.any { it.expirationDate != null } -> {
                vtsStatus = QualaZaServiceStatus.SPECIAL_MODE
                secureCenter = loadVTSSecureCenter()
            }

            systemState == SystemState.NOT_CONFIGURED -> {
                vtsStatus = QualaZaServiceStatus.PENDING
            }

            systemState == SystemState.ALARM -> {
                vtsStatus = QualaZaServiceStatus.ALARM
                secureCenter = loadVTSSecureCenter()
                // Alarm and theft also publish a car status on the shared channel, so observers of
                // the car connection see them as well as the returned service state.
                carStatusChannel.emit(Result.Success(CarConnectionStatus.VTS_ALARM))
            }

            systemState == SystemState.THEFT -> {
                vtsStatus = QualaZaServiceStatus.THEFT
                carStatusChannel.emit(Result.Success(CarConnectionStatus.VTS_THEFT))
                secureCenter = loadVTSSecureCenter()
            }

            vtsServiceStatus is OperationList.Service.Status.Enabled -> {

                if (license == OperationList.Service.License.Status.ACTIVATED) {
                    secureCenter = loadVTSSecureCenter()
                    vtsStatus = QualaZaServiceStatus.ON
                } else vtsStatus = QualaZaServiceStatus.BLOCKED
            }

            // Reached only when the service status is not Enabled. Either license state then maps
            // to OFF.
            license == OperationList.Service.License.Status.ACTIVATED || license == OperationList.Service.License.Status.NOT_ACTIVATED -> {
                vtsStatus = QualaZaServiceStatus.OFF
            }

            // A Disabled status whose reasons are null or include neither listed reason keeps
            // UNAVAILABLE.
            vtsServiceStatus is OperationList.Service.Status.Disabled -> {
                when {
                    vtsServiceStatus.reasons?.contains(OperationList.Service.Status.Disabled.Reason.LOCAL_VEHICLE_DISABLED) == true -> {
                        vtsStatus = QualaZaServiceStatus.DISABLED_PRIVACY_MODE
                    }

                    vtsServiceStatus.reasons?.contains(OperationList.Service.Status.Disabled.Reason.SWITCHED_OFF) == true -> {
                        vtsStatus = QualaZaServiceStatus.DISABLED
                    }
                }
            }
        }

        // When the result is neither theft nor alarm, a VTS_ALARM or VTS_THEFT still held in the
        // shared channel is reset to CONNECTED. Other channel values, including non-success
        // results, are left as they are.
        if (vtsStatus != QualaZaServiceStatus.THEFT && vtsStatus != QualaZaServiceStatus.ALARM) {
            val setValueStatus = (carStatusChannel.value as? Result.Success<CarConnectionStatus>)?.data
            if (setValueStatus in listOf(CarConnectionStatus.VTS_ALARM, CarConnectionStatus.VTS_THEFT)) {
                if (setValueStatus != CarConnectionStatus.FULL_PRIVACY) {
                    updateCarStatusChannel(CarConnectionStatus.CONNECTED)
                }
            }
        }
        callbackFlow<QualaZaServiceStatus> {
            val vtsObserver = Observer<Result<VehicleTrackingStatus>> { result ->
                handleVtsQuartetResult(result) { qualaZaServiceStatus ->
                    vtsStatus = qualaZaServiceStatus
                    Timber.i("vtsObserver: -> vtsStatus: $vtsStatus")
                    trySend(vtsStatus)
                }
            }
            // Every observeForever is paired with removeObserver in awaitClose, so the observer is
            // released when collection ends.
            vehicleTrackingService.vehicleTrackingStatusObservable.observeForever(vtsObserver)
            awaitClose {
                vehicleTrackingService.vehicleTrackingStatusObservable.removeObserver(vtsObserver)
            }
        }.collect { status ->
            vtsStatus = status
        }
        Timber.i("getVTS() -> vtsStatus: $vtsStatus")
        return VehicleTrackingService(
            vehicleTrackingService.isEnabled,
            vtsStatus,
            vehicleTrackingService.isSetSpecialModeAllowed,
            vehicleTrackingService.getService()?.license?.expirationDate,
            vehicleTrackingService.setSpecialModeRequiresSecurePIN().getResultOrNull() == true,
            vehicleTrackingService.serviceId.rawValue,
            secureCenter,
            vehicleTrackingTransactions.firstOrNull { it.hasVTSService() }?.status?.let { status ->
                when (status) {
                    // Only these four statuses are passed on. Any other status, or no transaction
                    // with a VTS service, gives null.
                    TransactionStatus.EXPIRED,
                    TransactionStatus.EXPIRING,
                    TransactionStatus.ACTIVATION_PENDING,
                    TransactionStatus.WITHDRAWAL_PENDING -> status
                    else -> null
                }
            }
        )
    }
}
