package qualaza.lamborghini.core.data.connected_car

import android.content.Context
import qualaza.lamborghini.LamborghiniUnica
import qualaza.lamborghini.core.data.MarketPlaceRepository
import qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service.SpecialModeMapper
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaService
import qualaza.lamborghini.core.domain.entities.connected_car.CarConnectionStatus
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.warning.Warning
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.LamboBackend
import qualaza.lamborghini.core.domain.repository.connected_car.QuartettRepository
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.Result.Failed
import qualaza.lamborghini.core.utils.Result.Loading
import qualaza.lamborghini.core.utils.Result.Success
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.alerts.AlertAction
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinator
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.mbb.pendingaction.addActionObserver
import technology.cariad.cat.observing.reloadAsync
import timber.log.Timber

class ConnectedVehicle(
    val qualaZa: Vehicle,
    val specialModeMapper: SpecialModeMapper,
    private val context: Context,
    val scope: CoroutineScope,
    val warningActions: Map<String, String>,
    private val quartettRepository: QuartettRepository,
    private val marketplaceRepository: MarketPlaceRepository,
    private val lamboBackend: LamboBackend,
    private val initForOSWidgets :Boolean = false ) {

    companion object {
        /**
         * Interval in milliseconds: 30 * 1000 = 30000 ms, which is 30 s.
         */
        const val POLL_INTERVAL: Long = 30 * 1000L
    }
    val servicesChannel: MutableStateFlow<Result<List<QualaZaService>>> = MutableStateFlow(Loading<List<QualaZaService>>())

    val sharedFlowWarnings: MutableStateFlow<Result<List<Warning>>> = MutableStateFlow(Loading<List<Warning>>())

    val carStatusChannel: MutableStateFlow<Result<CarConnectionStatus>> = MutableStateFlow(Loading<CarConnectionStatus>())
    val carLoadingPercentageChannel: MutableStateFlow<Int> = MutableStateFlow(0)

    private var listServices : List<QualaZaService> = emptyList()
    /**
     * Polling starts off and only runs once this is set to true.
     */
    var needPolling = AtomicBoolean(false)
    var pairingCode : String = ""
    var carRetryAuth =  true

    /**
     * While this is true the polling loop skips its cycle, so a poll does not overlap a reload
     * already running.
     */
    private var isOperationListReloading : Boolean = false
    private var totalServices: Int = 0
    private var currentLoadedServices: Int = 0

    val speedObserverFlow: MutableStateFlow<Result<Void>> = MutableStateFlow(Loading<Void>())

    private val speedAlertObserver = object : PendingActionCoordinator.ActionObserver<AlertAction> {
        override fun onActionChanged(
            action: AlertAction,
            pendingStatus: PendingStatus,
            error: MBBError?
        ) {
            when(pendingStatus) {
                PendingStatus.IN_PROGRESS -> Timber.i("toggleSpeedAlert ActionObserver: IN_PROGRESS")
                PendingStatus.FINISHED -> {
                        Timber.i("toggleSpeedAlert ActionObserver: FINISHED")
                    // The operation list is reloaded before Success is emitted, so collectors
                    // reacting to Success see the refreshed list.
                    scope.launch {
                        reloadOperationList()
                        // Result<Void> carries no payload, so Success holds null.
                        speedObserverFlow.emit(Success(null))
                    }

                }
                PendingStatus.SUSPENDED -> {
                    Timber.e("toggleSpeedAlert ActionObserver: SUSPENDED") // TODO: Is this the correct state for error occuring?
                    speedObserverFlow.value = Failed(mapMBBError(error))
                }
                PendingStatus.FAILED -> {
                    Timber.e("toggleSpeedAlert ActionObserver: FAILED") // TODO: Is this the correct state for error occuring?
                    speedObserverFlow.value = Failed(mapMBBError(error))
                }
                else -> {}
            }
        }

        override fun onNoActionAvailable() {
        }
    }

    val valetAlertObserverFlow: MutableStateFlow<Result<Void>> = MutableStateFlow(Loading())

    private val valetAlertObserver = object : PendingActionCoordinator.ActionObserver<AlertAction> {
        override fun onActionChanged(
            action: AlertAction,
            pendingStatus: PendingStatus,
            error: MBBError?
        ) {
            when(pendingStatus) {
                PendingStatus.FINISHED -> {
                    // Same order as the speed alert: reload first, then report Success.
                    scope.launch {
                        reloadOperationList()
                        valetAlertObserverFlow.emit(Success(null))
                    }
                }
                PendingStatus.SUSPENDED -> {
                    // Unlike FAILED, this reports a fixed message rather than the MBBError passed
                    // in.
                    valetAlertObserverFlow.value = Failed(Throwable("Operation suspended")) // TODO: Is this the correct state for error occuring?
                }
                PendingStatus.FAILED -> {
                    valetAlertObserverFlow.value = Failed(mapMBBError(error))
                }
                else -> {}
            }
        }

        override fun onNoActionAvailable() {
        }
    }

    val geofenceObserverFlow: MutableStateFlow<Result<Void>> = MutableStateFlow(Loading())

    private val geofenceObserver = object : PendingActionCoordinator.ActionObserver<AlertAction> {
        override fun onActionChanged(
            action: AlertAction,
            pendingStatus: PendingStatus,
            error: MBBError?
        ) {
            when(pendingStatus) {
                PendingStatus.IN_PROGRESS -> {
                    Timber.d("geofenceObserver IN_PROGRESS")
                    // Only the geofence observer turns IN_PROGRESS back into Loading, so a
                    // repeated geofence action shows progress again after an earlier result.
                    geofenceObserverFlow.value = Loading()
                }
                PendingStatus.FINISHED -> {
                    Timber.d("geofenceObserver FINISHED")
                    scope.launch {
                        reloadOperationList()
                        geofenceObserverFlow.emit(Success(null))
                    }
                }
                PendingStatus.SUSPENDED -> {
                    Timber.d("geofenceObserver SUSPENDED")
                    geofenceObserverFlow.value = Failed(mapMBBError(error))
                }
                PendingStatus.FAILED -> {
                    Timber.d("geofenceObserver failed - error :${error?.description}")
                    geofenceObserverFlow.value = Failed(mapMBBError(error))
                }
                else -> {}
            }
        }

        override fun onNoActionAvailable() {
        }
    }

    init {
        // In widget mode no observers are added, no initial load or polling runs, and the observer
        // flows keep their initial Loading value.
        if (!initForOSWidgets){

            scope.launch {
                servicesChannel.emit(Loading())
            }
            qualaZa.speedAlertService.pendingActionCoordinator.addActionObserver(
                false,
                null,
                speedAlertObserver)

            qualaZa.valetAlertService.pendingActionCoordinator.actionObservers.addObserver(
                null,
                valetAlertObserver
            )

            qualaZa.geofencingService.pendingActionCoordinator.actionObservers.addObserver(
                null,
                geofenceObserver
            )
            Timber.i("init ConnectedVehicle with vin : ${qualaZa.vin}")
            qualaZa.setObserver(object : Vehicle.VehicleObserver {
                override fun onVehicleUpdated(vehicle: Vehicle) {
                    Timber.d("onVehicleUpdated: ${qualaZa.vin}")
                }
            })


            // Wait for the connector authentication before the first operation list load
            scope.launch {
                // Suspends until the first non-empty connector authentication map. If none ever
                // arrives, this first operation list load never runs.
                val map = quartettRepository
                    .connectorsAuthentication
                    .first { it.isNotEmpty() }
                Timber.i("getConnectorsAuthentication $map")
                qualaZa.operationList.reloadAsync {
                    // The reload callback is not a suspend function, so the status update is
                    // launched in the scope.
                    scope.launch { sendCorrectCarStatusAfterSuccessReloadOL() }
                }
            }

            // Poll the car while polling is requested and the app is in the foreground
            scope.launch {
                // This loop only ends when the scope is cancelled. needPolling and the reload flag
                // are re-read every 50 ms, so polling reacts to changes within about that time.
                while (true){
                    // An AtomicBoolean, so other threads can switch polling on or off while this
                    // loop runs.
                    val keepPolling = needPolling.get()
                    // A null from isAppInBackground() counts as background, so polling stays off
                    // until the foreground state is known.
                    if (keepPolling && !isOperationListReloading && !(LamborghiniUnica.getInstance()
                            .isAppInBackground() ?: true)){
                        reloadOperationList()
                        Timber.d("Poll car ${qualaZa.vin}")
                        // After a poll the next check waits POLL_INTERVAL plus the 50 ms below, so
                        // polls are at least about 30.05 s apart.
                        delay(POLL_INTERVAL )
                    }
                    delay(50)
                }
            }
        }

    }

}
