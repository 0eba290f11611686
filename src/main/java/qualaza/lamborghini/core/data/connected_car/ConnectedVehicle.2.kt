package qualaza.lamborghini.core.data.connected_car

import android.content.Context
import qualaza.lamborghini.core.domain.entities.connected_car.CarConnectionStatus
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaService
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import qualaza.lamborghini.core.domain.entities.connected_car.pilopa.BleIdentService
import qualaza.lamborghini.core.domain.entities.connected_car.pilopa.PilopaService
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.VehicleTrackingService
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.LamboBackend
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.isForceEnrollmentEnabled
import qualaza.lamborghini.dashboard.util.DashboardExceptions
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import technology.cariad.cat.logger.L
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.rolesandrights.PairingInformation
import technology.cariad.cat.observing.suspendReload
import technology.cariad.cat.observing.reloadAsync
import technology.cariad.cat.observing.value
import technology.cariad.cat.utility.error.ContextualizedError
import technology.cariad.cat.utility.error.ContextualizedErrorContextKey
import technology.cariad.cat.utility.error.getAsUnderlyingError
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.result.getErrorOrNull
import technology.cariad.cat.utility.result.getResultOrNull
import timber.log.Timber

class ConnectedVehicle(
    private val qualaZa: Vehicle,
    private val context: Context,
    private val scope: CoroutineScope,
    private val lamboBackend: LamboBackend
) {

    /**
     * Set whenever getCarConnectionStatus reads pairing information. It stays empty until then.
     */
    private var pairingCode = ""

    /**
     * Collectors see this failure until the first update arrives.
     */
    private val servicesChannel =
        MutableStateFlow<Result<List<QualaZaService>>>(
            Result.Failed(Throwable("Not set"))
        )

    private var listServices: List<QualaZaService> = emptyList()

    /**
     * Starts as NOT_FOUND, so service lists are reset rather than taken until a CONNECTED status
     * is emitted.
     */
    private val carStatusChannel =
        MutableStateFlow<Result<CarConnectionStatus>>(Result.Success(CarConnectionStatus.NOT_FOUND))

    //0..100
    private final val carLoadingPercentageChannel: MutableStateFlow<Int> = MutableStateFlow(100)

    private var carRetryAuth = false

    private suspend fun resetServicesStatus(isPrivacyModelEnabled: Boolean = false) {
        // toMutableList copies only the list, so the status changes land on the same service
        // objects that listServices holds and emits.
        listServices.toMutableList().onEach { service ->
            when (service) {
                is VehicleTrackingService, is PilopaService, is BleIdentService -> {
                    if (isPrivacyModelEnabled)
                        // In privacy mode, tracking, Pilopa and BleIdent services keep their
                        // current status. Every other service becomes UNAVAILABLE.
                        service.status = service.status
                    else
                        service.status = QualaZaServiceStatus.UNAVAILABLE
                }

                else -> service.status = QualaZaServiceStatus.UNAVAILABLE
            }
        }
        servicesChannel.emit(Result.Success(listServices))
    }

    private suspend fun updateServicesChannel(result: Result<List<QualaZaService>>) {
        Timber.i("updateServicesChannel")
        when (result) {
            is Result.Success -> {
                Timber.i("updateServicesChannel Success")
                // Fresh service lists are taken only while the car is CONNECTED. For any other
                // successful status the incoming list is dropped, and the last known list is reset
                // and emitted instead. A failed car status falls through to emit the new list.
                if (carStatusChannel.value is Result.Success && (carStatusChannel.value as Result.Success).data != CarConnectionStatus.CONNECTED) {
                    Timber.i("updateServicesChannel Success reset")
                    resetServicesStatus((carStatusChannel.value as Result.Success).data == CarConnectionStatus.FULL_PRIVACY)
                } else {
                    Timber.i("updateServicesChannel Success emit")
                    listServices = result.data
                    servicesChannel.emit(result)
                }
            }

            is Result.Failed -> {
                // A privacy-mode failure keeps the privacy-exempt services' statuses. Any other
                // failure marks everything UNAVAILABLE. The failure itself is emitted afterwards.
                if (result.throwable is DashboardExceptions.PrivacyModeException) {
                    resetServicesStatus(isPrivacyModelEnabled = true)
                } else {
                    resetServicesStatus(isPrivacyModelEnabled = false)
                }
                servicesChannel.emit(result)
            }

            else -> {
            }
        }
    }

    fun getAllServices(): SharedFlow<Result<List<QualaZaService>>> =
        servicesChannel.asSharedFlow()

    fun carStatusFlow(): SharedFlow<Result<CarConnectionStatus>> = carStatusChannel.asSharedFlow()

    fun getLastCarStatus(): Result<CarConnectionStatus> = carStatusChannel.value

    fun getCarLoadingStatus(): SharedFlow<Int> = carLoadingPercentageChannel.asSharedFlow()

    suspend fun getCarConnectionStatus(
        fromEnrollment: Boolean
    ): Result<CarConnectionStatus> {
        Timber.i("getCarConnectionStatus")
        val result = qualaZa.pairingInformation.suspendReload()
        return (result.getResultOrNull() as PairingInformation?)?.let { pairingStatus ->
            pairingCode = pairingStatus.pairingCode
            Timber.i("getCarConnectionStatus pairingStatus: $pairingStatus")
            Result.Success(
                if (pairingStatus.status == PairingInformation.Status.PAIRING_COMPLETE)
                    CarConnectionStatus.CONNECTED
                else CarConnectionStatus.NOT_CONNECTED
            ).also {
                // During enrollment the status is only returned, and collectors of carStatusFlow
                // see no change.
                if (!fromEnrollment) {
                    carStatusChannel.emit(it)
                }
            }
        } ?: result.getErrorOrNull()?.let { error ->
            L.e { "getCarConnectionStatus error: ${error.description}" }
            // A load error is returned to the caller only, and carStatusChannel keeps its previous
            // value.
            return Result.Failed(Throwable(error.description))
        } ?: Result.Failed(Throwable("Unreachable"))
    }

    /**
     * Start reload for operation list and wait until operation list is reloaded.
     *
     * @return true once the reload has finished, whether it succeeded or not
     */
    suspend fun reloadOperationList(): Boolean {
        Timber.i("reloadOperationList")
        // The callback completes this on success, failure and any other result, so the awaited
        // value is always true.
        val reloadDeferredResult = CompletableDeferred<Boolean>()

        reloadAsync(
            property = qualaZa.operationList,
            callback = { result ->
                when (result) {
                    is Success -> {
                        L.i { "reloadOperationList success" }
                        L.i { "reloadOperationList operationList: ${getQualaZa().operationList.value}" }
                        getQualaZa().operationList.value?.services
                            ?.also { services ->
                                if (services.isNotEmpty()) {
                                    // A successful reload with no services leaves the car status
                                    // untouched.
                                    scope.launch { sendCorrectCarStatusAfterSuccessReloadOL() }
                                    // An empty pairing code means no pairing information has been
                                    // loaded yet, so it is fetched and published now.
                                    if (getPairingCode().isEmpty()) {
                                        scope.launch { getCarConnectionStatus(false) }
                                    }
                                }
                            }
                    }

                    is Failure -> {
                        L.e { "reloadOperationList failure: ${result.error}" }
                        scope.launch { updateCarStatusChannel(CarConnectionStatus.NOT_CONNECTED) }
                        // Clearing carRetryAuth before relaunching limits a credentials or
                        // refresh-token failure to a single extra reload.
                        if (carRetryAuth && (result.error as ContextualizedError).getAsUnderlyingError()
                                .get(ContextualizedErrorContextKey.reason)
                                .toString().contains(other = "credentials or refresh token", ignoreCase = true)
                        ) {
                            carRetryAuth = false
                            // The retry runs in its own coroutine. This call's deferred still
                            // completes with the first outcome.
                            scope.launch { reloadOperationList() }
                        }
                    }

                    else -> {}
                }
                reloadDeferredResult.complete(true)
            }
        )

        return reloadDeferredResult.await()
    }

    private suspend fun sendCorrectCarStatusAfterSuccessReloadOL() {
        // CONNECTED is published only when force enrollment is enabled, or when the current status
        // is one of the listed privacy or disabled states, or a failure carrying
        // MBBErrorException. Otherwise the status is left unchanged.
        if (!isForceEnrollmentEnabled(context, lamboBackend) && !((carStatusChannel.value is Result.Success &&
                    listOf(
                        CarConnectionStatus.FULL_PRIVACY,
                        CarConnectionStatus.DISABLED_HMI,
                        CarConnectionStatus.DISABLED_SPIN,
                        CarConnectionStatus.DISABLED_PU_SPIN_RESET,
                        CarConnectionStatus.PRELIMINARY_DEACTIVATED
                    ).contains(
                        (carStatusChannel.value as? Result.Success)?.data
                    )) || (carStatusChannel.value as? Result.Failed)?.throwable is DashboardExceptions.MBBErrorException)
        ) {
            return
        }
        updateCarStatusChannel(CarConnectionStatus.CONNECTED)
    }
}
