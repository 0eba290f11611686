/*
 * Wraps one connected vehicle object and turns its operation list and per-service reports into
 * domain service models, connection statuses and result flows for the UI. Each operation list
 * reload leads, through getServicesFromOperationList, to a concurrent load of every supported
 * service. Those loads are published via updateServicesChannel into servicesChannel, and their
 * progress is counted into carLoadingPercentageChannel. The connection state lives in
 * carStatusChannel and is moved by the pairing check, the role status, the personal-user privacy
 * group and the tracking alarm or theft states. Commands such as lock, honk, heating, alerts,
 * climatisation and charging register pending-action observers before sending the request, then
 * turn the observer or completion callbacks into a CompletableDeferred result or a callbackFlow.
 * listServices caches the last accepted list, and the FromServiceList getters read it without
 * reloading.
 */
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
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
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
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import qualaza.lamborghini.core.domain.entities.connected_car.pilopa.BleIdentService
import qualaza.lamborghini.core.domain.entities.connected_car.pilopa.PilopaService
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.VehicleTrackingService
import qualaza.lamborghini.core.utils.isForceEnrollmentEnabled
import qualaza.lamborghini.dashboard.util.DashboardExceptions
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import technology.cariad.cat.logger.L
import technology.cariad.cat.mbb.rolesandrights.PairingInformation
import technology.cariad.cat.observing.suspendReload
import technology.cariad.cat.observing.value
import technology.cariad.cat.utility.error.ContextualizedError
import technology.cariad.cat.utility.error.ContextualizedErrorContextKey
import technology.cariad.cat.utility.error.asUnderlyingError
import technology.cariad.cat.utility.error.reason
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.result.errorOrNull
import technology.cariad.cat.utility.result.resultOrNull
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.logging.QuartettLogging
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.PrivacyGroup
import qualaza.lamborghini.core.domain.entities.connected_car.lock_unlock.RemoteLockUnlock
import qualaza.lamborghini.core.domain.entities.connected_car.remote_heating.RemoteAuxiliaryHeating
import qualaza.lamborghini.core.domain.entities.connected_car.speed_alert.SpeedAlertService
import qualaza.lamborghini.core.domain.entities.connected_car.speed_alert.SpeedAlertTimer
import java.time.LocalDateTime
import java.time.ZoneId
import technology.cariad.cat.mbb.alerts.Schedule
import technology.cariad.cat.mbb.alerts.SpeedAlertDefinitionList
import technology.cariad.cat.mbb.alerts.Type
import technology.cariad.cat.mbb.service
import technology.cariad.cat.mbb.isOperationAllowed
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.remoteheating.DepartureTimer
import technology.cariad.cat.mbb.remoteheating.HeatingReport
import technology.cariad.cat.utility.measurement.SpeedUnit
import technology.cariad.cat.utility.measurement.TimeUnit
import qualaza.lamborghini.core.domain.entities.connected_car.car_finder.CarFinderService
import qualaza.lamborghini.core.domain.entities.connected_car.car_finder.CarPosition
import qualaza.lamborghini.core.domain.entities.connected_car.remote_honk_flash.RemoteHonkAndFlash
import qualaza.lamborghini.core.domain.entities.connected_car.valet_alert.ValetAlert
import qualaza.lamborghini.core.domain.entities.connected_car.valet_alert.ValetDefinition
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.VehicleStatus
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.VehicleStatusReportService
import technology.cariad.cat.mbb.carfinder.CarFinderLocation
import technology.cariad.cat.utility.measurement.DistanceUnit
import androidx.lifecycle.Observer
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.secure_center.SecureCenter
import qualaza.lamborghini.core.domain.entities.transaction.TransactionStatus
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import technology.cariad.cat.mbb.vehicletracking.SystemState
import technology.cariad.cat.mbb.vehicletracking.VehicleTrackingStatus
import qualaza.lamborghini.core.domain.entities.connected_car.BoardDiariesService
import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemoteBatteryChargeService
import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemotePretripClimatisation
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.special_mode.SpecialMode
import technology.cariad.cat.mbb.rolesandrights.OperationList.RoleStatus
import java.util.Date
import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemoteDepartureTime
import qualaza.lamborghini.core.domain.entities.connected_car.rts.Trip
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import technology.cariad.cat.mbb.remotebatterycharge.RemoteBatteryChargeReport
import technology.cariad.cat.mbb.remotedeparturetime.TimersAndProfilesReport
import technology.cariad.cat.mbb.remotepretripclimatisation.RemotePretripClimatisationReport
import technology.cariad.cat.mbb.remotetripstatistics.TripType
import qualaza.lamborghini.core.domain.entities.connected_car.remote_heating.RemoteHeatingException
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.dashboard.util.OperationException
import technology.cariad.cat.mbb.alerts.Area
import technology.cariad.cat.mbb.alerts.Ellipse
import technology.cariad.cat.mbb.alerts.GeofencingDefinition
import technology.cariad.cat.mbb.alerts.ZoneType
import technology.cariad.cat.mbb.common.Coordinate
import technology.cariad.cat.mbb.common.TimestampInterval
import technology.cariad.cat.mbb.pendingaction.removeActionObserver
import technology.cariad.cat.mbb.remoteheating.HeaterMode
import technology.cariad.cat.mbb.remoteheating.HeatingAction
import technology.cariad.cat.mbb.remoteheating.HeatingActionError
import technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashAction
import technology.cariad.cat.mbb.remotehonkandflash.ServiceRequest
import technology.cariad.cat.mbb.vehicletracking.CertificateType
import technology.cariad.cat.utility.measurement.DistanceMeasurement
import technology.cariad.cat.utility.measurement.TimeMeasurement
import com.google.gson.Gson
import qualaza.lamborghini.core.domain.entities.connected_car.geofence.GeofenceDefinition
import qualaza.lamborghini.core.domain.entities.connected_car.geofence.GeofenceSchedule
import qualaza.lamborghini.core.domain.entities.connected_car.geofence.GeofenceService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel.Factory.CONFLATED
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import technology.cariad.cat.mbb.alerts.Circle
import technology.cariad.cat.mbb.alerts.GeofencingDefinitionList
import technology.cariad.cat.mbb.alerts.SpeedAlertDefinition
import technology.cariad.cat.mbb.alerts.ValetAlertDefinition
import technology.cariad.cat.utility.measurement.SpeedMeasurement
import qualaza.lamborghini.core.data.connected_car.vehicle_status.VehicleLockStatusMapper
import qualaza.lamborghini.core.data.connected_car.vehicle_status.VehicleOpenStatusMapper
import qualaza.lamborghini.core.data.connected_car.vehicle_status.WindowStatusMapper
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.DriveStatusType
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.door.VehicleDoor
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.door.VehicleDoorEnum
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.window.VehicleWindow
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.window.WindowEnum
import kotlinx.coroutines.flow.merge
import technology.cariad.cat.mbb.status.LightStatus
import technology.cariad.cat.mbb.status.OpenStatus
import technology.cariad.cat.mbb.status.WindowStatus
import technology.cariad.cat.utility.measurement.TemperatureUnit
import technology.cariad.cat.utility.measurement.VolumeUnit
import qualaza.lamborghini.core.domain.entities.connected_car.remote_honk_flash.RemoteHonkAndFlashException
import qualaza.lamborghini.core.domain.entities.user.TemperatureSystem
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.ClimaPosition
import technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashError
import technology.cariad.cat.mbb.remotepretripclimatisation.ClimaterSettings
import technology.cariad.cat.mbb.remotepretripclimatisation.TargetTemperatureMeasurement
import technology.cariad.cat.mbb.rolesandrights.SecurePinError
import technology.cariad.cat.mbb.rolesandrights.SecurityPINVersion
import technology.cariad.cat.observing.suspendLoadIfNotYetLoaded
import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.ClimaterElementPosition
import kotlinx.coroutines.runBlocking
import technology.cariad.cat.mbb.pendingaction.PendingAction
import technology.cariad.cat.mbb.remotebatterycharge.ChargerSettings
import android.util.Log
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.TimerBatteryRequest
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.TimerClimaRequest
import java.time.DayOfWeek
import kotlinx.coroutines.Job
import technology.cariad.cat.mbb.common.Time
import technology.cariad.cat.mbb.remotedeparturetime.ClimaterElementSettings
import technology.cariad.cat.mbb.remotedeparturetime.HeaterSource
import technology.cariad.cat.mbb.remotedeparturetime.TimerBasicSettings
import technology.cariad.cat.mbb.remotedeparturetime.TimerProfile
import technology.cariad.cat.mbb.remotedeparturetime.TimerProfileId
import technology.cariad.cat.mbb.remotedeparturetime.Timer
import technology.cariad.cat.mbb.remotedeparturetime.TimerId

/**
 * With initForOSWidgets set to true, the init block registers no observers, starts no polling loop
 * and does no first reload, so only the direct getters and the widget reload methods below are
 * meant to be used on such an instance.
 */
class ConnectedVehicle(
    val qualaZa: Vehicle,
    val specialModeMapper: SpecialModeMapper,
    private val context: Context,
    val scope: CoroutineScope,
    val warningActions: Map<String, String>,
    internal val quartettRepository: QuartettRepository,
    private val marketplaceRepository: MarketPlaceRepository,
    internal val lamboBackend: LamboBackend,
    private val initForOSWidgets :Boolean = false ) {

    companion object {
        /**
         * 30 * 1000 ms is 30 seconds, the pause the polling loop takes after each reload it
         * starts, on top of its 50 ms idle tick.
         */
        const val POLL_INTERVAL: Long = 30 * 1000L
    }
    /**
     * A StateFlow holds only the latest value and hands it to every new collector at once, so
     * screens that subscribe late still get the current service list or failure; it starts as
     * Loading until the first list is accepted.
     */
    val servicesChannel: MutableStateFlow<Result<List<QualaZaService>>> = MutableStateFlow(Loading<List<QualaZaService>>())

    /**
     * Merged in getWarningsFlow with the callback flow built by getVehicleWarnings, so any value
     * set here reaches warning collectors alongside the live warnings.
     */
    val sharedFlowWarnings: MutableStateFlow<Result<List<Warning>>> = MutableStateFlow(Loading<List<Warning>>())

    /**
     * Single source of the car connection state; it is written through updateCarStatusChannel, by
     * getCarConnectionStatus when not called from enrollment, and directly by getVTS for alarm and
     * theft.
     */
    val carStatusChannel: MutableStateFlow<Result<CarConnectionStatus>> = MutableStateFlow(Loading<CarConnectionStatus>())
    //0..100
    val carLoadingPercentageChannel: MutableStateFlow<Int> = MutableStateFlow(0)

    /**
     * Last list accepted by updateServicesChannel or built by the privacy branch;
     * resetServicesStatus changes the status fields of these same objects, and all FromServiceList
     * getters read from it.
     */
    private var listServices : List<QualaZaService> = emptyList()
    /**
     * Atomic because startPolling and stopPolling may run on any thread while the polling
     * coroutine reads it every 50 ms.
     */
    var needPolling = AtomicBoolean(false)
    /**
     * Filled from the pairing information; while it is empty, every successful reload with
     * services also launches getCarConnectionStatus(false) to load it.
     */
    var pairingCode : String = ""
    /**
     * Allows one automatic retry of reloadOperationList after a credentials or refresh token
     * failure; the retry path clears it, and nothing in this class sets it back to true.
     */
    var carRetryAuth =  true

    /**
     * True while getServicesFromOperationList runs, so the polling loop does not start another
     * reload over an unfinished service load; each exit path of that method resets it.
     */
    private var isOperationListReloading : Boolean = false
    /**
     * Number of supported services in the current load, the denominator of the loading percentage.
     */
    private var totalServices: Int = 0
    /**
     * Services finished so far in the current load; reset to 0 at the start of each load and
     * capped at totalServices.
     */
    private var currentLoadedServices: Int = 0

    /**
     * toggleSpeedAlert sets it to Loading before sending, and speedAlertObserver later moves it to
     * Success or Failed.
     */
    val speedObserverFlow: MutableStateFlow<Result<Void?>> = MutableStateFlow(Loading())

    /**
     * Registered once in init and shared by every speed alert request; it does not complete a
     * deferred but publishes the outcome through speedObserverFlow.
     */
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
                    // onActionChanged is a plain callback, so the suspending reload runs in a
                    // launched coroutine; reloadOperationList suspends until its result handler
                    // fires, so Success is emitted only after the operation list has been
                    // reloaded.
                    scope.launch {
                        reloadOperationList()
                        speedObserverFlow.emit(Result.Success(null))
                    }

                }
                PendingStatus.SUSPENDED -> {
                    Timber.e("toggleSpeedAlert ActionObserver: SUSPENDED") // TODO: Is this the correct state for error occuring?
                    // SUSPENDED and FAILED are treated alike: the MBB error is mapped to an
                    // OperationException and published as the failure.
                    speedObserverFlow.value = Failed(mapMBBError(error))
                }
                PendingStatus.FAILED -> {
                    Timber.e("toggleSpeedAlert ActionObserver: FAILED") // TODO: Is this the correct state for error occuring?
                    speedObserverFlow.value = Failed(mapMBBError(error))
                }
                else -> {}
            }
        }

        // Nothing is published when no action is pending, so the flow keeps its last value.
        override fun onNoActionAvailable() {
        }
    }

    /**
     * toggleValetAlert sets it to Loading, and valetAlertObserver moves it to Success or Failed.
     */
    val valetAlertObserverFlow: MutableStateFlow<Result<Void?>> = MutableStateFlow(Loading())

    /**
     * Unlike the speed alert observer there is no IN_PROGRESS branch, so the Loading set by
     * toggleValetAlert stays until a final state arrives.
     */
    private val valetAlertObserver = object : PendingActionCoordinator.ActionObserver<AlertAction> {
        override fun onActionChanged(
            action: AlertAction,
            pendingStatus: PendingStatus,
            error: MBBError?
        ) {
            when(pendingStatus) {
                PendingStatus.FINISHED -> {
                    scope.launch {
                        reloadOperationList()
                        valetAlertObserverFlow.emit(Result.Success(null))
                    }
                }
                PendingStatus.SUSPENDED -> {
                    // A suspended valet action reports a fixed message rather than the mapped MBB
                    // error used for FAILED.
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

    /**
     * toggleGeofence sets it to Loading, and geofenceObserver moves it to Success or Failed.
     */
    val geofenceObserverFlow: MutableStateFlow<Result<Void?>> = MutableStateFlow(Loading())

    /**
     * This observer also handles IN_PROGRESS and sets Loading again, so a progress update after a
     * final state switches the flow back to Loading.
     */
    private val geofenceObserver = object : PendingActionCoordinator.ActionObserver<AlertAction> {
        override fun onActionChanged(
            action: AlertAction,
            pendingStatus: PendingStatus,
            error: MBBError?
        ) {
            when(pendingStatus) {
                PendingStatus.IN_PROGRESS -> {
                    Timber.d("geofenceObserver IN_PROGRESS")
                    geofenceObserverFlow.value = Loading()
                }
                PendingStatus.FINISHED -> {
                    Timber.d("geofenceObserver FINISHED")
                    // Same order as the other observers: the reload is awaited first, then Success
                    // is emitted.
                    scope.launch {
                        reloadOperationList()
                        geofenceObserverFlow.emit(Result.Success(null))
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

    /**
     * Everything below is skipped for OS widget instances; for app instances the alert observers
     * are attached before any reload, so actions finishing during the first load are still seen.
     */
    init {
        if (!initForOSWidgets){

            scope.launch {
                // Launched because init cannot suspend; the flow already starts as Loading, so
                // this only restates it.
                servicesChannel.emit(Loading())
            }
            // The speed alert observer is attached through the addActionObserver extension, while
            // the valet and geofence observers below go straight into actionObservers.addObserver.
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
            // The vehicle observer only logs updates; it does not trigger reloads or change state.
            qualaZa.setObserver(object : Vehicle.VehicleObserver {
                override fun onVehicleUpdated(vehicle: Vehicle) {
                    Timber.d("onVehicleUpdated: ${qualaZa.vin}")
                }
            })


            // Wait for the connector authentication before the first operation list load
            scope.launch {
                // first suspends until the repository emits a non-empty authentication map, so the
                // first operation list reload never starts before connectors are authenticated.
                val map = quartettRepository
                    .getConnectorsAuthentication()
                    .first { it.isNotEmpty() }
                Timber.i("getConnectorsAuthentication $map")
                // The handler ignores whether the reload succeeded and always tries to promote the
                // car status; sendCorrectCarStatusAfterSuccessReloadOL decides whether anything
                // changes.
                qualaZa.operationList.reloadAsync {
                    scope.launch { sendCorrectCarStatusAfterSuccessReloadOL() }
                }
            }

            // Poll the car while polling is requested and the app is in the foreground
            scope.launch {
                // Ticks every 50 ms. When polling is on and no service load is running, it awaits
                // a full reload and then waits 30 s, so with polling on each reload is at least
                // 30.05 s after the previous one. The loop ends only when scope is cancelled,
                // because delay is cancellable.
                while (true){
                    val keepPolling = needPolling.get()
                    // The background check comes last, so it is only evaluated when polling is
                    // requested and no load is in progress.
                    if (keepPolling && !isOperationListReloading && LamborghiniUnica.getInstance()
                            .isAppInBackground() != null){
                        reloadOperationList()
                        Timber.d("Poll car ${qualaZa.vin}")
                        delay(POLL_INTERVAL )
                    }
                    delay(50)
                }
            }
        }

    }







    /**
     * toMutableList copies the list but not its elements, so the status changes land on the same
     * service objects that listServices holds, and the unchanged listServices is what gets
     * emitted. With privacy on, only tracking, Pilopa and BLE ident services keep their status;
     * every other service becomes UNAVAILABLE.
     */
    private suspend fun resetServicesStatus(isPrivacyModelEnabled: Boolean = false) {
        listServices.toMutableList().onEach { service ->
            when (service) {
                is VehicleTrackingService, is PilopaService, is BleIdentService -> {
                    if (isPrivacyModelEnabled)
                        // Assigning the status to itself leaves these three services as they are
                        // in privacy mode.
                        service.status = service.status
                    else
                        service.status = QualaZaServiceStatus.UNAVAILABLE
                }

                else -> service.status = QualaZaServiceStatus.UNAVAILABLE
            }
        }
        servicesChannel.emit(Result.Success(listServices))
    }

    /**
     * Gatekeeper for servicesChannel: a new list is accepted only while the car status is not a
     * Success other than CONNECTED. Loading results are ignored.
     */
    internal suspend fun updateServicesChannel(result: Result<List<QualaZaService>>) {
        Timber.i("updateServicesChannel")
        when (result) {
            is Result.Success -> {
                Timber.i("updateServicesChannel Success")
                // Example: with car status Success(FULL_PRIVACY) an incoming list is dropped and
                // the cached list is reset with privacy on; with Success(DISABLED_HMI) it is reset
                // with privacy off; with Loading, Failed or Success(CONNECTED) the new list
                // replaces listServices and is emitted.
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
                // On failure the cached services are first marked unavailable, keeping the three
                // privacy-mode services only for PrivacyModeException. The failure is emitted
                // last, so servicesChannel ends on Failed while listServices keeps the reset
                // statuses.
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

    /**
     * Read-only views of the state flows, so callers cannot emit into them.
     */
    fun getAllServices(): SharedFlow<Result<List<QualaZaService>>> =
        servicesChannel.asSharedFlow()

    fun carStatusFlow(): SharedFlow<Result<CarConnectionStatus>> = carStatusChannel.asSharedFlow()

    /**
     * Synchronous snapshot of the current connection state, which may still be Loading.
     */
    fun getLastCarStatus(): Result<CarConnectionStatus> = carStatusChannel.value

    fun getCarLoadingStatus(): SharedFlow<Int> = carLoadingPercentageChannel.asSharedFlow()

    /**
     * Reloads pairing information and maps PAIRING_COMPLETE to CONNECTED and every other pairing
     * status to NOT_CONNECTED. The pairing code is stored on success even when fromEnrollment
     * keeps the status from being emitted. A load error becomes a Failed with the error
     * description and is not emitted; a result with neither value nor error yields
     * Failed("Unreachable").
     */
    suspend fun getCarConnectionStatus(
        fromEnrollment: Boolean
    ): Result<CarConnectionStatus> {
        Timber.i("getCarConnectionStatus")
        val result = qualaZa.pairingInformation.suspendReload()
        return (result.resultOrNull as PairingInformation?)?.let { pairingStatus ->
            pairingCode = pairingStatus.pairingCode
            Timber.i("getCarConnectionStatus pairingStatus: $pairingStatus")
            Result.Success(
                if (pairingStatus.status == PairingInformation.Status.PAIRING_COMPLETE)
                    CarConnectionStatus.CONNECTED
                else CarConnectionStatus.NOT_CONNECTED
            ).also {
                if (!fromEnrollment) {
                    carStatusChannel.emit(it)
                }
            }
        } ?: result.errorOrNull?.let { error ->
            L.e { "getCarConnectionStatus error: ${error.description}" }
            // This return leaves getCarConnectionStatus itself, not only the let block.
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
        val reloadDeferredResult = CompletableDeferred<Boolean>()

        qualaZa.operationList.reloadAsync(
            resultHandler = { result ->
                when (result) {
                    is Success -> {
                        L.i { "reloadOperationList success" }
                        L.i { "reloadOperationList operationList: ${qualaZa.operationList.value}" }
                        // Status promotion and the pairing check happen only when the reloaded
                        // list has at least one service; an empty or null service list changes
                        // nothing.
                        qualaZa.operationList.value?.services
                            ?.also { services ->
                                if (services.isNotEmpty()) {
                                    scope.launch { sendCorrectCarStatusAfterSuccessReloadOL() }
                                    if (pairingCode.isEmpty()) {
                                        // Launched rather than awaited, so reloadOperationList
                                        // does not wait for the pairing request.
                                        scope.launch { getCarConnectionStatus(false) }
                                    }
                                }
                            }
                    }

                    is Failure -> {
                        L.e { "reloadOperationList failure: ${result.error}" }
                        // Any reload failure sets NOT_CONNECTED, including the one that leads to
                        // the retry below.
                        scope.launch { updateCarStatusChannel(CarConnectionStatus.NOT_CONNECTED) }
                        // The error is read as a ContextualizedError and its underlying reason
                        // text is matched case-insensitively against "credentials or refresh
                        // token". A match while carRetryAuth is true clears the flag and launches
                        // one more reload, so a second matching failure does not retry again.
                        if (carRetryAuth && (result.error as ContextualizedError).asUnderlyingError
                                .get(ContextualizedErrorContextKey.reason)
                                .toString().contains(other = "credentials or refresh token", ignoreCase = true)
                        ) {
                            carRetryAuth = false
                            scope.launch { reloadOperationList() }
                        }
                    }

                    else -> {}
                }
                reloadDeferredResult.complete(true)
            }
        )

        // Suspends until the handler runs; the value is true for success, failure and any other
        // result alike.
        return reloadDeferredResult.await()
    }

    /**
     * Sets CONNECTED only when force enrollment is enabled, when the current status is one of the
     * five restricted statuses, or when the current status is Failed with an MBBErrorException;
     * otherwise it returns. Example with force enrollment off: DISABLED_SPIN becomes CONNECTED,
     * NOT_CONNECTED stays as it is. With force enrollment on, every call reaches
     * updateCarStatusChannel, which skips a value equal to the current one.
     */
    private suspend fun sendCorrectCarStatusAfterSuccessReloadOL() {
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

    /**
     * Loaded services
     */

    suspend fun getServicesFromOperationList(operationList: OperationList?) {
        // Set before anything else so the polling loop sees it during the role checks and log
        // writing too.
        isOperationListReloading = true
        operationList?.let { ol ->
            QuartettLogging.saveLogFile(
                context,
                dir = "OperationList",
                filename = "OperationList_${qualaZa.vin}",
                fileString = ol.toString()
            )
        }
        Timber.i("getServicesFromOperationList")
        val mapper = QualaZaServiceMapper()
        Timber.i("getServicesFromOperationList roleStatus: " + operationList?.roleStatus)
        Timber.i("getServicesFromOperationList privacyGroupStates: " + operationList?.privacyGroupStates)
        when {
            // Each restricted role publishes its own failure through updateServicesChannel, which
            // also resets the cached services. It then sets the matching car status, clears the
            // flag and returns without loading any service.
            operationList?.roleStatus == OperationList.RoleStatus.DISABLED_HMI -> {
                updateServicesChannel(
                    Result.Failed(DashboardExceptions.DisabledHMIException())
                )
                updateCarStatusChannel(CarConnectionStatus.DISABLED_HMI)
                isOperationListReloading = false
                return
            }
            operationList?.roleStatus == OperationList.RoleStatus.DISABLED_SPIN -> {
                updateServicesChannel(
                    Result.Failed(DashboardExceptions.DisabledSpinException())
                )
                updateCarStatusChannel(CarConnectionStatus.DISABLED_SPIN)
                isOperationListReloading = false
                return
            }
            operationList?.roleStatus == OperationList.RoleStatus.DISABLED_PU_SPIN_RESET -> {
                updateServicesChannel(
                    Result.Failed(DashboardExceptions.PuSpinResetException())
                )
                updateCarStatusChannel(CarConnectionStatus.DISABLED_PU_SPIN_RESET)
                isOperationListReloading = false
                return
            }
            operationList?.roleStatus == OperationList.RoleStatus.PRELIMINARY_DEACTIVATED -> {
                updateServicesChannel(
                    Result.Failed(DashboardExceptions.PreliminaryDeactivatedException())
                )
                updateCarStatusChannel(CarConnectionStatus.PRELIMINARY_DEACTIVATED)
                isOperationListReloading = false
                return
            }
        }
        // Personal user privacy group switched off: only tracking, Pilopa and BLE ident are
        // offered
        Timber.i("qualaZa.isPrivacyModeEnabled(): " + qualaZa.isPrivacyModeEnabled())
        // Personal user privacy group switched off: only tracking, Pilopa and BLE ident are offered
        if (operationList?.privacyGroupStates?.get(PrivacyGroup.PERSONAL_USER) == false) {
            // Pilopa and BLE ident models are built only when their service ids appear in the
            // operation list; otherwise they stay null.
            val pilopa =
                operationList.services.find { it.id.rawValue == QualaZaServiceType.PILOPA.serviceId }
                    ?.let {
                        getPilopa()
                    }
            val bleIdent =
                operationList.services.find { it.id.rawValue == QualaZaServiceType.BLE_IDENT.serviceId }
                    ?.let {
                        getBleIdent()
                    }
            val vtsService = operationList.services.find {
                it.id.rawValue == QualaZaServiceType.VTS.serviceId
            }
            // Without a tracking service nothing can be offered, so the car goes to FULL_PRIVACY
            // with a privacy failure.
            if (vtsService == null) {
                updateServicesChannel(
                    Result.Failed(DashboardExceptions.PrivacyModeException())
                )
                updateCarStatusChannel(CarConnectionStatus.FULL_PRIVACY)
                isOperationListReloading = false
                return
            }
            // getVTS reloads the tracking report and may itself emit VTS_ALARM or VTS_THEFT; the
            // when below repeats that status through updateCarStatusChannel, which skips an equal
            // value.
            val vts = getVTS()
            when (vts.status) {
                QualaZaServiceStatus.THEFT -> {
                    updateCarStatusChannel(CarConnectionStatus.VTS_THEFT)
                }
                QualaZaServiceStatus.ALARM -> {
                    updateCarStatusChannel(CarConnectionStatus.VTS_ALARM)
                }
                else -> {
                    // Without Pilopa a privacy failure is published first; the Success published
                    // below follows it in the same run.
                    if (pilopa == null) {
                        updateServicesChannel(
                            Result.Failed(DashboardExceptions.PrivacyModeException())
                        )
                    }
                    updateCarStatusChannel(CarConnectionStatus.FULL_PRIVACY)
                }
            }
            // Pilopa and BLE ident are added only as a pair; if just one of them exists, the list
            // holds only the tracking service.
            val listServicesCreated = if (pilopa != null && bleIdent != null) {
                 listOf(vts, pilopa, bleIdent)
            } else {
                listOf(vts)
            }
            // listServices is replaced before updateServicesChannel, so if that call resets
            // instead of accepting, it resets this new list and keeps the statuses of these three
            // services when the car status is FULL_PRIVACY.
            listServices = listServicesCreated
            updateServicesChannel(
                Result.Success(
                   listServicesCreated
                )
            )
            isOperationListReloading = false
            return
        }
        // A null list reaches here only after the role and privacy checks, which all fail on null,
        // and ends the load without publishing anything.
        if (operationList == null) {
            isOperationListReloading = false
            return
        }
        // Runs before the service loads so a car recovering from a restricted state shows
        // CONNECTED, which lets updateServicesChannel accept the list loaded next.
        sendCorrectCarStatusAfterSuccessReloadOL()

        Timber.i("getServicesFromOperationList size: ${operationList.services.size}")
        // Only services whose ids are in the supported list are loaded; unknown services in the
        // operation list are ignored and do not count towards the percentage.
        val servicesListFilter = QualaZaServiceType.servicesList()
        val filteredServices = operationList.services.filter { it.id.rawValue in servicesListFilter }
        // Progress counters are reset per load; sendLoadingAfterUpdate, presumably called as each
        // service finishes, divides by this total.
        totalServices = filteredServices.size
        currentLoadedServices = 0
        // Loads run concurrently in a child scope of this call. awaitAll keeps the results in the
        // order of filteredServices. If one load throws, the error is logged and the update below
        // does not run, but the flag is still reset.
        try {
            val loadedServices = coroutineScope {
                filteredServices.map { service ->
                    Timber.i("getServicesFromOperationList service: ${service.id.rawValue}")
                    async {
                        mapOperationService(
                            mapper = mapper,
                            service = service,
                            vehicle = this@ConnectedVehicle
                        )
                    }
                }.awaitAll()
            }
            updateServicesChannel(
                Result.Success(loadedServices)
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a cancelled scope stops the load instead of being logged
            // as an ordinary error.
            throw e
        } catch (e: Exception) {
            Timber.e(e)
        } finally {
            isOperationListReloading = false
        }
    }

    // to compute loading percentage messages

    // After a service update this method is called to set the loading percentage
    internal suspend fun <T : QualaZaService?> sendLoadingAfterUpdate(service: T) : T {
        // Counts one finished service and returns the service unchanged, so it can wrap a load
        // result inline. Example: with 8 services, the third call gives 3 / 8 * 100 = 37.5, which
        // is emitted as 37. Further calls after the total is reached keep the count at the total.
        // With 0 services the float division gives NaN, the comparison is false and nothing is
        // emitted.
        val ts = totalServices
        val s = currentLoadedServices
        if (s + 1 <= ts)
         currentLoadedServices += 1

        val tc = (currentLoadedServices.toFloat() / totalServices) * 100
        val perc = tc.toInt()
        Timber.d("-> ts:$totalServices s:$currentLoadedServices tc:$tc  int:$perc value:${carLoadingPercentageChannel.value.toString()}")
        // The float value is compared against the stored int, so the percentage only moves up
        // within the current value range; a smaller value is dropped.
        if (tc >= carLoadingPercentageChannel.value) {
            carLoadingPercentageChannel.emit(perc)
        }
        return service
    }

    /**
     * Skips a status equal to the current Success value. The emit runs in a launched coroutine, so
     * code reading carStatusChannel.value right after this call may still see the previous value.
     */
    private suspend fun updateCarStatusChannel(carConnectionStatus: CarConnectionStatus) {
        if (carStatusChannel.value !is Result.Success || (carStatusChannel.value as Result.Success).data != carConnectionStatus) {
            Timber.i("updateCarStatusChannel $carConnectionStatus")
            scope.launch {
                carStatusChannel.emit(Result.Success(carConnectionStatus))
            }
        }
    }


    /**
     * Builds the auxiliary heating model from the cached operation list plus a fresh heating
     * report.
     */
    suspend fun getRemoteAuxiliaryHeating(): RemoteAuxiliaryHeating {
        val serviceStatus = getServiceStatus(qualaZa.remoteHeatingService.service)
        var enabledStatus = qualaZa.remoteHeatingService.isEnabled
        var request = qualaZa.remoteHeatingService.isQuickStartAllowed && qualaZa.remoteHeatingService.isQuickStopAllowed

        val report: HeatingReport?
        val timers: Map<technology.cariad.cat.mbb.remoteheating.TimerId, DepartureTimer>?

        // With an expired license or privacy mode the report is not loaded and the service status is kept
        val status = if (serviceStatus == QualaZaServiceStatus.LICENSE_EXPIRED ||
                serviceStatus == QualaZaServiceStatus.DISABLED_PRIVACY_MODE
        ) {
            // In these two states the request and enabled flags are forced to true, no report is
            // read, and timers, running state and climatisation times stay null.
            request = true
            enabledStatus = true
            report = null
            timers = null
            serviceStatus
        } else {
            //Make api call to get vehicle auxiliary heating service report
            report = qualaZa.remoteHeatingService.report.suspendReload().resultOrNull
            timers = report?.departureTimersReport?.timers

            // ON means at least one departure timer is programmed; an empty map, a missing timer
            // report or a failed report load all give OFF.
            val programmedTimerExists = timers?.values?.any {
                it.isProgrammed
            } ?: false

            if (programmedTimerExists) QualaZaServiceStatus.ON
            else QualaZaServiceStatus.OFF
        }

        // Without a quick start operation no SPIN requirement is reported.
        val isQuickStartPinRequired = qualaZa.remoteHeatingService.quickStartOperation?.requiresSPIN ?: false

        val editTimer = qualaZa.remoteHeatingService.isSendTimersAllowed && qualaZa.remoteHeatingService.isSendDeactivatedTimersAllowed

        val service = qualaZa.remoteHeatingService.service
        val expirationDate = service?.license?.expirationDate

        // Each timer keeps its numeric key and converts its departure instant to local date-time
        // in the device time zone.
        val listTimers = timers?.map { timer ->
            Timber.i("getRemoteAuxiliaryHeating-> timer: ${timer.value.departureTime.time}")
            qualaza.lamborghini.core.domain.entities.connected_car.remote_heating.Timer(
                timer.key.value,
                LocalDateTime.ofInstant(timer.value.departureTime.toInstant(), ZoneId.systemDefault()),
                timer.value.isProgrammed
            )
        }

        val serviceID: String = qualaZa.remoteHeatingService.serviceId.rawValue
        val isRunning = report?.climatisationStateReport?.climatisationState?.isRunning
        val climatisationStartTime = report?.climatisationStateReport?.climatisationStartTime
        val climatisationEndTime = report?.climatisationStateReport?.climatisationEndTime



        return RemoteAuxiliaryHeating(
            enabledStatus,
            status,
            isQuickStartPinRequired,
            editTimer,
            expirationDate,
            listTimers,
            request,
            serviceID,
            isRunning,
            climatisationStartTime,
            climatisationEndTime
        )
    }

    /**
     * Builds the speed alert model; the report is reloaded only when the service is neither in
     * privacy mode nor license expired, and in those two states enabled is forced to true and the
     * status is kept.
     */
    suspend fun getSpeedAlert(): SpeedAlertService {
        var enabledStatus = qualaZa.speedAlertService.isEnabled
        val serviceStatus = getServiceStatus(qualaZa.speedAlertService.service)
        val isNotDisabledOrExpired = (serviceStatus != QualaZaServiceStatus.DISABLED_PRIVACY_MODE &&
                serviceStatus != QualaZaServiceStatus.LICENSE_EXPIRED)

        val status: QualaZaServiceStatus

        //Make api call to get vehicle speed alert service report
        var body: SpeedAlertDefinitionList? = null

        if (isNotDisabledOrExpired){
            val report = qualaZa.speedAlertService.report.suspendReload()
            // A report error is only logged; body stays null, giving OFF and no timer.
            report.errorOrNull?.run {
                L.e { "Could not fetch SpeedAlertService report: $this" }
            }
            body = report.resultOrNull
            // ON only when the report type is ACTIVATE; any other type or a missing report gives
            // OFF.
            status = if (body?.type == Type.ACTIVATE) QualaZaServiceStatus.ON
            else QualaZaServiceStatus.OFF
        } else {
            enabledStatus = true
            status = serviceStatus
        }

        val editAlert: Boolean = qualaZa.speedAlertService.isSendDefinitionsAllowed

        val service = qualaZa.speedAlertService.service
        val expirationDate = service?.license?.expirationDate

        val definitions = body?.definitions

        // Only the first definition is turned into a timer.
        val timer: SpeedAlertTimer? = if (definitions.isNullOrEmpty()) {
            null
        } else {
            val definition = definitions.first()
            // The schedule is read as Schedule.Simple; any other schedule type makes this cast
            // throw.
            val schedule = definition.schedule as Schedule.Simple

            val startTime = LocalDateTime.ofInstant(schedule.interval.start.toInstant(), ZoneId.systemDefault())
            // Values are truncated to whole units. Example: a 90 minute interval with an 80.9 km/h
            // limit gives length 90 and speedLimit 80, whatever unit the alert was sent in.
            val length = schedule.interval.duration.getValue(TimeUnit.MINUTE).toInt()
            val speedLimit = definition.speedLimit.getValue(SpeedUnit.KM_PER_H).toInt()

            SpeedAlertTimer(startTime, length, speedLimit)
        }

        val serviceID: String = qualaZa.speedAlertService.serviceId.rawValue
        return SpeedAlertService(
            enabledStatus,
            status,
            editAlert,
            false,
            expirationDate,
            timer,
            serviceID
        )
    }

    /**
     * Not suspending: it reads only the cached operation list and permissions, so it reflects the
     * state as of the last reload.
     */
    fun getRemoteLockUnlock(): RemoteLockUnlock {
        val serviceStatus = getServiceStatus(qualaZa.remoteLockUnlockService.service)
        val enabledStatus = if (serviceStatus == QualaZaServiceStatus.LICENSE_EXPIRED) true
            else qualaZa.remoteLockUnlockService.isEnabled
        // Despite its name this is the combined lock-and-unlock permission; the service status
        // comes from getServiceStatus.
        val status = (qualaZa.remoteLockUnlockService.isLockAllowed() && qualaZa.remoteLockUnlockService.isUnlockAllowed())
        val service = qualaZa.remoteLockUnlockService.service
        val expirationDate = service?.license?.expirationDate
        // When the PIN requirement cannot be determined it defaults to false.
        val isSecurePinRequired = qualaZa.remoteLockUnlockService.lockRequiresSecurePIN().resultOrNull ?: false
        val serviceID: String = qualaZa.remoteLockUnlockService.serviceId.rawValue
        return RemoteLockUnlock(
            enabledStatus,
            serviceStatus,
            status,
            expirationDate,
            isSecurePinRequired,
            serviceID
        )
    }

    // Members used here but declared elsewhere in this class:
    //   fun getServiceStatus(service: OperationList.Service?): QualaZaServiceStatus
    //   private fun getVehicleStatusReport(): VehicleStatus
    //   suspend fun getVSR(): Result<VehicleStatus>
    suspend fun getVehicleStatusReportService(): VehicleStatusReportService {
        val serviceStatus = getServiceStatus(qualaZa.vehicleStatusReportService.service)
        val vsrIsEnabled = qualaZa.vehicleStatusReportService.isEnabled
        val vsrIsEnabledFixed =
            if (serviceStatus == QualaZaServiceStatus.LICENSE_EXPIRED) true else vsrIsEnabled
        val vsr: Result<VehicleStatus> = if (serviceStatus == QualaZaServiceStatus.LICENSE_EXPIRED) {
            Result.Failed(Throwable(""))
        } else {
            getVSR()
        }

        val vsrCurrentDataAllowed =
            qualaZa.vehicleStatusReportService.isRequestCurrentVehicleDataAllowed()
        val vsrsLicensExpired =
            qualaZa.vehicleStatusReportService.service?.license?.expirationDate

        // A failed report load, including the expired-license case, leaves the report null instead
        // of failing the whole model.
        val vehicleStatusReport = if (vsr is Result.Success) vsr.data else null

        return VehicleStatusReportService(
            vsrIsEnabledFixed,
            vsrCurrentDataAllowed,
            serviceStatus,
            false,
            vsrsLicensExpired,
            vehicleStatusReport,
            qualaZa.vehicleStatusReportService.serviceId.rawValue
        )
    }

    /**
     * Uses the cached report through getVehicleStatusReport without any network call; unlike the
     * reloading variant, isEnabled is passed as is even for an expired license.
     */
    fun getVehicleStatusReportServiceWithoutReload(): VehicleStatusReportService {
        val vsrIsEnabled = qualaZa.vehicleStatusReportService.isEnabled

        val vsrCurrentDataAllowed =
            qualaZa.vehicleStatusReportService.isRequestCurrentVehicleDataAllowed()

        val serviceStatus = getServiceStatus(qualaZa.vehicleStatusReportService.service)

        val vsrsLicenseExpired =
            qualaZa.vehicleStatusReportService.service?.license?.expirationDate
        return VehicleStatusReportService(
            vsrIsEnabled,
            vsrCurrentDataAllowed,
            serviceStatus,
            false,
            vsrsLicenseExpired,
            getVehicleStatusReport(),
            qualaZa.vehicleStatusReportService.serviceId.rawValue
        )
    }

    /**
     * Not suspending: reads cached permissions only. For an expired license isEnabled is forced to
     * true.
     */
    fun getHonkAndFlash(): RemoteHonkAndFlash {
        val vsrServiceState = getServiceStatus(qualaZa.remoteHonkAndFlashService.service)
        val vsrIsEnable =
            if (vsrServiceState == QualaZaServiceStatus.LICENSE_EXPIRED) {
                true
            } else {
                qualaZa.remoteHonkAndFlashService.isEnabled
            }
        val vsrHasCurrentData = qualaZa.remoteHonkAndFlashService.isPerformRequestAllowed()
        val vsrsLicensExpired =
            qualaZa.remoteHonkAndFlashService.service?.license?.expirationDate

        // Unlike lock and unlock, an unknown PIN requirement here defaults to true.
        val vsrPIN = qualaZa.remoteHonkAndFlashService.serviceRequestRequiresSecurePIN()
            .resultOrNull ?: true

        return RemoteHonkAndFlash(
            vsrIsEnable,
            vsrServiceState,
            vsrHasCurrentData,
            vsrsLicensExpired,
            vsrPIN,
            qualaZa.remoteHonkAndFlashService.serviceId.rawValue
        )
    }


    /**
     * The valet report is reloaded only when the service is not in privacy mode and its license
     * has not expired. On that path the status becomes ON for a loaded report and OFF when none
     * could be loaded, replacing the getServiceStatus value.
     */
    suspend fun getValetAlert(): ValetAlert {
        val isEnabledValet = qualaZa.valetAlertService.isEnabled
        var serviceState =
            getServiceStatus(qualaZa.valetAlertService.service)
        val isEnabledValetFixed =
            if (serviceState == QualaZaServiceStatus.DISABLED_PRIVACY_MODE || serviceState == QualaZaServiceStatus.LICENSE_EXPIRED) {
                true
            } else {
                if (qualaZa.valetAlertService.report.suspendReload().resultOrNull == null) {
                    serviceState = QualaZaServiceStatus.OFF
                } else {
                    serviceState = QualaZaServiceStatus.ON
                }
                isEnabledValet
            }

        val isVSRDataAllowed =
            (qualaZa.valetAlertService.isDeleteDefinitionAllowed == true && qualaZa.valetAlertService.isSendDefinitionAllowed == true)
        val valetsLicensExpired =
            qualaZa.valetAlertService.service?.license?.expirationDate

        // Reads the cached report, which on the reload path is the value just loaded; in privacy
        // or expired states it is whatever was loaded before, if anything.
        val valetReport = qualaZa.valetAlertService.report.value
        val valetDefinition = if (valetReport != null) {
            val radius = valetReport.circle.radius
            // Radius and speed are truncated to whole meters and km/h; for example 150.7 m becomes
            // 150.
            val radiusAsInt =
                radius.getValue(DistanceUnit.METER).toInt()

            val speedlimit =
                valetReport.speedLimit.getValue(SpeedUnit.KM_PER_H).toInt()

            ValetDefinition(
                valetReport.circle.coordinate.latitude,
                valetReport.circle.coordinate.longitude,
                radiusAsInt,
                speedlimit
            )
        } else null

        return ValetAlert(
            isEnabledValetFixed,
            serviceState,
            isVSRDataAllowed,
            valetsLicensExpired,
            false,
            valetDefinition,
            qualaZa.valetAlertService.serviceId.rawValue
        )
    }

    /**
     * In privacy mode or with an expired license, isEnabled is forced to true and no position is
     * requested; otherwise the car finder report is reloaded.
     */
    suspend fun getCarFinder(): CarFinderService {

        val serviceState = getServiceStatus(qualaZa.carFinderService.service)
        var location: CarFinderLocation? = null
        val isEnabledCarFinder =
            if (serviceState == QualaZaServiceStatus.DISABLED_PRIVACY_MODE || serviceState == QualaZaServiceStatus.LICENSE_EXPIRED) {
                true
            } else {
                qualaZa.carFinderService.isEnabled
            }
        if (serviceState != QualaZaServiceStatus.DISABLED_PRIVACY_MODE && serviceState != QualaZaServiceStatus.LICENSE_EXPIRED) {
            val result = qualaZa.carFinderService.report.suspendReload()

            location = result.resultOrNull
            Timber.v("CarFinder -> $location")

            // A failed reload leaves location null, so the model has no position; the error class,
            // description, reason, underlying message and context are logged as one block.
            result.errorOrNull?.let { error ->
                L.e {
                    buildString {
                        append(error::class.java.simpleName)
                        append("\r\n")
                        append("Error:")
                        append(error.description)
                        val errorReason = error.context.reason
                        if (errorReason != null) {
                            append("\r\n")
                            append("<==> Error reason: $errorReason")
                        }
                        error.context.underlyingThrowable?.message?.let {
                            append("<==> Error : $it")
                        }
                        append("\r\n")
                        error.context.let {
                            append("Program error $it")
                        }
                        append("\r\n")
                    }
                }
            }
        }

        val licenseExpired = qualaZa.carFinderService.service?.license?.expirationDate
        val parkingInfoAllowed = qualaZa.carFinderService.isGetCurrentPositionAllowed
        // Deleting the parking position is always reported as not allowed.
        val parkingDeletePosition = false

        return CarFinderService(
            isEnabledCarFinder,
            serviceState,
            licenseExpired,
            parkingInfoAllowed,
            parkingDeletePosition,
            location?.coordinate?.let { coordinate ->
                CarPosition(
                    latitude = coordinate.latitude,
                    longitude = coordinate.longitude
                )
            },
            qualaZa.carFinderService.serviceId.rawValue
        )
    }

    /**
     * True only when the tracking service's operation list entry carries a license status.
     */
    fun hasVTS(): Boolean {

        Timber.i(
            "hasVTS()-> isEnabled:${qualaZa.vehicleTrackingService.isEnabled},"
                    + " license status:${qualaZa.vehicleTrackingService.service?.license?.status}"
        )

        return qualaZa.vehicleTrackingService != null
                && qualaZa.vehicleTrackingService.service?.license?.status != null
    }

    /**
     * Works out the vehicle tracking service state and status of the connected car.
     */
    internal suspend fun getVTS(): VehicleTrackingService {
        val vehicleTrackingService = qualaZa.vehicleTrackingService
        val vtsServiceStatus = vehicleTrackingService.service?.status
        val vtsReportResult = vehicleTrackingService.report.suspendReload()
        val vtsReport = vtsReportResult.resultOrNull
        val systemState = vtsReport?.systemState
        val vtsSpecialModes = getVTSSpecialModes()
        // Marketplace transactions are fetched only when the operation list contains the tracking
        // service id.
        val vehicleTrackingTransactions =
            if (qualaZa.service(QualaZaServiceType.VTS.serviceId) == null) {
                listOf()
            } else {
                marketplaceRepository.getLastTransactionByVin(qualaZa.vin)
            }
        Timber.d("getVTS() -> quartettVTS.report.: ${vtsReport?.toString()}")
        Timber.i("getVTS() -> serviceStatus: ${vtsServiceStatus?.toString()}")
        val license = vehicleTrackingService.service?.license?.status
        Timber.i("getVTS() -> license->status: $license")
        Timber.i("getVTS() -> systemState: $systemState")
        var vtsStatus = QualaZaServiceStatus.UNAVAILABLE
        var secureCenter: SecureCenter? = null
        when {
            // A special mode counts only if the list loaded successfully and at least one mode has
            // an expiration date.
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
                // Alarm and theft are emitted straight into carStatusChannel, bypassing the
                // equality check in updateCarStatusChannel.
                carStatusChannel.emit(Result.Success(CarConnectionStatus.VTS_ALARM))
            }

            systemState == SystemState.THEFT -> {
                vtsStatus = QualaZaServiceStatus.THEFT
                carStatusChannel.emit(Result.Success(CarConnectionStatus.VTS_THEFT))
                secureCenter = loadVTSSecureCenter()
            }

            vtsServiceStatus is OperationList.Service.Status.Enabled -> {

                // An enabled service with an ACTIVATED license is ON and also loads the secure
                // center; an enabled service with any other license status is BLOCKED.
                if (license == OperationList.Service.License.Status.ACTIVATED) {
                    secureCenter = loadVTSSecureCenter()
                    vtsStatus = QualaZaServiceStatus.ON
                } else vtsStatus = QualaZaServiceStatus.BLOCKED
            }

            // Reached only when the service is not Enabled, so an ACTIVATED or NOT_ACTIVATED
            // license here means OFF.
            license == OperationList.Service.License.Status.ACTIVATED || license == OperationList.Service.License.Status.NOT_ACTIVATED -> {
                vtsStatus = QualaZaServiceStatus.OFF
            }

            vtsServiceStatus is OperationList.Service.Status.Disabled -> {
                when {
                    // A disabled service whose reasons match neither case keeps UNAVAILABLE.
                    vtsServiceStatus.reasons?.contains(OperationList.Service.Status.Disabled.Reason.LOCAL_VEHICLE_DISABLED) == true -> {
                        vtsStatus = QualaZaServiceStatus.DISABLED_PRIVACY_MODE
                    }

                    vtsServiceStatus.reasons?.contains(OperationList.Service.Status.Disabled.Reason.SWITCHED_OFF) == true -> {
                        vtsStatus = QualaZaServiceStatus.DISABLED
                    }
                }
            }
        }

        // Once the tracking state is neither theft nor alarm, a lingering VTS_ALARM or VTS_THEFT
        // car status is returned to CONNECTED.
        if (vtsStatus != QualaZaServiceStatus.THEFT && vtsStatus != QualaZaServiceStatus.ALARM) {
            val setValueStatus = (carStatusChannel.value as? Result.Success<CarConnectionStatus>)?.data
            if (setValueStatus in listOf(CarConnectionStatus.VTS_ALARM, CarConnectionStatus.VTS_THEFT)) {
                if (setValueStatus != CarConnectionStatus.FULL_PRIVACY) {
                    updateCarStatusChannel(CarConnectionStatus.CONNECTED)
                }
            }
        }
        // Mutable holder shared with the status collector; getVTS suspends until the callbackFlow
        // completes and then takes whatever status the collector left in it.
        val vtsStatusRef = kotlin.jvm.internal.Ref.ObjectRef<QualaZaServiceStatus>()
        vtsStatusRef.element = vtsStatus
        callbackFlow<QualaZaServiceStatus> {
            collectVtsStatus(vehicleTrackingService, vtsStatusRef)
        }.collect(VtsStatusCollector(vtsStatusRef))
        vtsStatus = vtsStatusRef.element
        Timber.i("getVTS() -> vtsStatus: $vtsStatus")
        return VehicleTrackingService(
            vehicleTrackingService.isEnabled,
            vtsStatus,
            vehicleTrackingService.isSetSpecialModeAllowed(),
            vehicleTrackingService.service?.license?.expirationDate,
            vehicleTrackingService.setSpecialModeRequiresSecurePIN().resultOrNull == true,
            vehicleTrackingService.serviceId.rawValue,
            secureCenter,
            vehicleTrackingTransactions.firstOrNull { it.hasVTSService() }?.status?.let { status ->
                when (status) {
                    // Only these four transaction statuses are passed on, from the first
                    // transaction that includes the tracking service; any other status, or no such
                    // transaction, gives null.
                    TransactionStatus.EXPIRED,
                    TransactionStatus.EXPIRING,
                    TransactionStatus.ACTIVATION_PENDING,
                    TransactionStatus.WITHDRAWAL_PENDING -> status
                    else -> null
                }
            }
        )
    }

    /**
     * Holds lateinit state. qualaZa must be set before any reload or isXxxEnabled call, and
     * listServices before any getter, or Kotlin throws UninitializedPropertyAccessException.
     * setVTSSpecialMode and disableVTSSpecialMode also need specialModeMapper, and the reload methods
     * need scope.
     */
    // ------------------ get services from list of services ------------------ //

    fun getVTSFromServicesList(): VehicleTrackingService? {
        // The FromServiceList getters read only the cached listServices and never reload; the
        // tracking getter returns the service whatever its status.
        return listServices.firstOrNull { it is VehicleTrackingService } as? VehicleTrackingService
    }

    fun getCarFinderFromServicesList(): CarFinderService? {
        val service = listServices.firstOrNull { it is CarFinderService } as? CarFinderService
        // An UNAVAILABLE service is reported as absent, the same as having no such service.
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

        // Lock and unlock, honk and flash, and auxiliary heating are also hidden when their
        // license has expired, unlike car finder, status report, battery and climatisation.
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
        val result = CompletableDeferred<CarFinderService?>()
        qualaZa.operationList.reloadAsync { res ->
            when (res) {
                is Success -> {
                    val operationList = qualaZa.operationList.value
                    if (when (operationList?.roleStatus) {
                            RoleStatus.DISABLED_HMI, RoleStatus.DISABLED_SPIN, RoleStatus.DISABLED_PU_SPIN_RESET, RoleStatus.PRELIMINARY_DEACTIVATED -> true
                            else -> operationList?.privacyGroupStates?.get(PrivacyGroup.PERSONAL_USER) == false
                        }
                    ) {
                        result.complete(null)
                    } else {
                        scope.launch {
                            // Launched because the reload handler is not suspending;
                            // completeCarFinder is handed the deferred and the vehicle, and
                            // result.await below waits for it.
                            completeCarFinder(result, this@ConnectedVehicle)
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
        val operationList = qualaZa.operationList.value
        return when (operationList?.roleStatus) {
            RoleStatus.DISABLED_HMI, RoleStatus.DISABLED_SPIN, RoleStatus.DISABLED_PU_SPIN_RESET, RoleStatus.PRELIMINARY_DEACTIVATED -> false
            else -> operationList?.privacyGroupStates?.get(PrivacyGroup.PERSONAL_USER) != false
        }
    }

    /**
     * Same pattern as reloadOLAndGetCarFinder, using the shared widget check instead of an inline
     * one.
     */
    suspend fun reloadAndGetVSR(): VehicleStatusReportService? {
        val result = CompletableDeferred<VehicleStatusReportService?>()
        qualaZa.operationList.reloadAsync { res ->
            when (res) {
                is Success -> {
                    if (checkOperationListForNativeWidget()) {
                        scope.launch {
                            completeVehicleStatusReport(result, this@ConnectedVehicle)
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
        return checkOperationListForNativeWidget() && qualaZa.remoteHeatingService.isQuickStartAllowed && qualaZa.remoteHeatingService.isQuickStopAllowed
    }

    fun isClimaEnabled(): Boolean {
        return checkOperationListForNativeWidget() && qualaZa.remotePretripClimatisationService.isEnabled
    }

    /**
     * The observer is attached before the request so no state change is missed. When the operation
     * is not allowed, the observer is never attached and the call fails at once with
     * OperationNotAllowed. Otherwise the observer and the completion callback share one deferred,
     * which this call awaits.
     */
    suspend fun setVTSSpecialMode(specialMode: SpecialMode, sPIN: String): Result<Void?> {
        val vts = qualaZa.vehicleTrackingService
        val defVTSNativeSpecialMode = specialModeMapper.mapFrom(specialMode)
        val result = CompletableDeferred<Result<Void?>>()
        val observer = SetVTSSpecialModeObserver(result, this, vts)
        if (vts.isSetSpecialModeAllowed()) {
            vts.pendingActionCoordinator.actionObservers.addObserver(null, observer)

            vts.setSpecialMode(
                defVTSNativeSpecialMode,
                sPIN
            ) { res ->
                SetVTSSpecialModeErrorCallback(vts, observer, this, result)(res)
            }
        } else {
            result.complete(Result.Failed(DashboardExceptions.OperationNotAllowed()))
        }
        return result.await()
    }

    suspend fun disableVTSSpecialMode(specialMode: SpecialMode, sPIN: String): Result<Void?> {
        val vts = qualaZa.vehicleTrackingService
        val defVTSNativeSpecialMode = specialModeMapper.mapFrom(specialMode)
        val result = CompletableDeferred<Result<Void?>>()
        val observer = DisableVtsSpecialModeObserver(result, this, vts)
        if (vts.isSetSpecialModeAllowed()) {
            vts.pendingActionCoordinator.actionObservers.addObserver(null, observer)

            // Only the mode part of the mapped special mode is sent for disabling.
            vts.disableSpecialMode(
                defVTSNativeSpecialMode.mode,
                sPIN
            ) { res ->
                DisableVtsSpecialModeErrorHandler(result, this, vts, observer)(res)
            }
        } else {
            result.complete(Result.Failed(DashboardExceptions.OperationNotAllowed()))
        }
        return result.await()
    }

    /**
     * True when any of the four search POI variants is present and enabled.
     */
    fun isSearchPoiEnabled(): Boolean {
        val serviceTypes = listOf(
            QualaZaServiceType.SEARCH_POI_V1,
            QualaZaServiceType.SEARCH_POI_V2,
            QualaZaServiceType.SEARCH_POI_SDP,
            QualaZaServiceType.SEARCH_POI_744
        )

        return serviceTypes.any { type ->
            qualaZa.service(type.serviceId)?.isEnabled == true
        }
    }

    fun isTelemetryEnabled(): Boolean {
        // Presence in the operation list is enough here; the enabled flag is not checked.
        return qualaZa.service(QualaZaServiceType.TELEMETRY.serviceId) != null
    }

    /**
     * Prefers the v1 service id and falls back to the older id. The returned serviceId is always
     * the v1 id, even when the fallback entry was used.
     */
    internal fun getBoardDiaries(): BoardDiariesService {
        var service = qualaZa.service(QualaZaServiceType.BOARD_DIARIES_v1.serviceId)
        if (service == null)
            service = qualaZa.service(QualaZaServiceType.BOARD_DIARIES.serviceId)
        Timber.i("getBoardDiaries() isEnabled: ${service?.isEnabled} status: ${service?.status}")

        val status = getServiceStatus(service)

        // In privacy mode this flag is true; otherwise it follows the service's enabled flag. It
        // is what the model receives as isEnabled, while canBePerformed gets the raw enabled flag.
        val isTemporaryDisabled: Boolean =
            if (status == QualaZaServiceStatus.DISABLED_PRIVACY_MODE)
                true
            else
                service?.isEnabled ?: false

        val licenseExpirationDate: Date? = service?.license?.expirationDate
        val isEnabled: Boolean = service?.isEnabled ?: false

        return BoardDiariesService(
            isEnabled = isTemporaryDisabled,
            expirationDate = licenseExpirationDate,
            canBePerformed = isEnabled,
            requireSpin = false,
            serviceId = QualaZaServiceType.BOARD_DIARIES_v1.serviceId,
            status = status
        )
    }

    /**
     * Battery charge, pre-trip climatisation and departure time share one pattern: status from
     * getServiceStatus, a report reload except in privacy or expired states, and a logged report
     * failure that only leaves the report fields null.
     */
    internal suspend fun getRemoteBatteryCharge(): RemoteBatteryChargeService {
        Timber.i("getRemoteBatteryCharge() isEnabled: ${qualaZa.remoteBatteryChargeService.isEnabled} status: ${qualaZa.remoteBatteryChargeService.service?.status}")
        val status = getServiceStatus(service = qualaZa.remoteBatteryChargeService.service)
        var isReportSupported = qualaZa.remoteBatteryChargeService.isEnabled
        var remoteBatteryChargeReport: RemoteBatteryChargeReport? = null
        if (status != QualaZaServiceStatus.DISABLED_PRIVACY_MODE && status != QualaZaServiceStatus.LICENSE_EXPIRED) {
            when (val result = qualaZa.remoteBatteryChargeService.report.suspendReload()) {
                is Failure -> {
                    L.e { result.error.description ?: "Remote battery charge get report failed" }
                }
                is Success -> {
                    remoteBatteryChargeReport = result.result
                }
            }
        } else {
            // Without a report reload the flag is reported as set
            isReportSupported = true
        }
        return RemoteBatteryChargeService(
            canBePerformed = isReportSupported,
            expirationDate = qualaZa.remoteBatteryChargeService.service?.license?.expirationDate,
            isEnabled = qualaZa.remoteBatteryChargeService.isEnabled,
            requireSpin = false,
            serviceId = QualaZaServiceType.REMOTE_BATTERY_CHARGE.serviceId,
            status = status,
            remoteBattery = qualaZa.remoteBatteryChargeService,
            chargerSettings = remoteBatteryChargeReport?.chargerSettings,
            chargerStatus = remoteBatteryChargeReport?.chargerStatus,
        )
    }

    internal suspend fun getRemotePretripClimatisation(): RemotePretripClimatisation {
        Timber.i("getRemotePretripClimatisation() isEnabled: ${qualaZa.remotePretripClimatisationService.isEnabled} status: ${qualaZa.remotePretripClimatisationService.service?.status}")
        val status = getServiceStatus(service = qualaZa.remotePretripClimatisationService.service)
        var isReportSupported = qualaZa.remotePretripClimatisationService.isEnabled
        var remotePretripClimatisationReport: RemotePretripClimatisationReport? = null
        if (status != QualaZaServiceStatus.DISABLED_PRIVACY_MODE && status != QualaZaServiceStatus.LICENSE_EXPIRED) {
            when (val result = qualaZa.remotePretripClimatisationService.report.suspendReload()) {
                is Failure -> {
                    L.e { result.error.description ?: "Remote pre-trip climatisation get report failed" }
                }
                is Success -> {
                    remotePretripClimatisationReport = result.result
                }
            }
        } else {
            // Without a report reload the flag is reported as set
            isReportSupported = true
        }
        return RemotePretripClimatisation(
            canBePerformed = isReportSupported,
            expirationDate = qualaZa.remotePretripClimatisationService.service?.license?.expirationDate,
            isEnabled = qualaZa.remotePretripClimatisationService.isEnabled,
            requireSpin = false,
            serviceId = QualaZaServiceType.REMOTE_PRETRIP_CLIMATISATION.serviceId,
            status = status,
            remotePretripClimatisation = qualaZa.remotePretripClimatisationService,
            climatisationSettings = remotePretripClimatisationReport?.climaterSettings,
            climatisationStatus = remotePretripClimatisationReport?.climaterStatus,
        )
    }

    internal suspend fun getRemoteDepartureTime(): RemoteDepartureTime {
        Timber.i("getRemoteDepartureTime() isEnabled: ${qualaZa.remoteDepartureTimeService.isEnabled} status: ${qualaZa.remoteDepartureTimeService.service?.status}")
        val status = getServiceStatus(service = qualaZa.remoteDepartureTimeService.service)
        var isReportSupported = qualaZa.remoteDepartureTimeService.isEnabled
        var departureTimeReport: TimersAndProfilesReport? = null
        if (status != QualaZaServiceStatus.DISABLED_PRIVACY_MODE && status != QualaZaServiceStatus.LICENSE_EXPIRED) {
            when (val result = qualaZa.remoteDepartureTimeService.report.suspendReload()) {
                is Failure -> {
                    L.e { result.error.description ?: "Remote departure time get report failed" }
                }
                is Success -> {
                    departureTimeReport = result.result
                }
            }
        } else {
            // Without a report reload the flag is reported as set
            isReportSupported = true
        }
        return RemoteDepartureTime(
            canBePerformed = isReportSupported,
            expirationDate = qualaZa.remoteDepartureTimeService.service?.license?.expirationDate,
            isEnabled = qualaZa.remoteDepartureTimeService.isEnabled,
            requireSpin = false,
            serviceId = QualaZaServiceType.REMOTE_DEPARTURE_TIME.serviceId,
            status = status,
            remoteDepartureTimeService = qualaZa.remoteDepartureTimeService,
            remoteDepartureTimer = departureTimeReport?.timers,
            remoteDepartureTimeProfile = departureTimeReport?.profiles,
            remoteDepartureTimersSettings = departureTimeReport?.settings,
        )
    }

    /**
     * Elvis binds tighter than ||, so this is true when either the v1 or the older board diaries
     * service is enabled.
     */
    fun isBoardDiariesEnabled(): Boolean {
        return qualaZa.service(QualaZaServiceType.BOARD_DIARIES_v1.serviceId)?.isEnabled ?: false
            || qualaZa.service(QualaZaServiceType.BOARD_DIARIES.serviceId)?.isEnabled ?: false
    }

    /**
     * Loads trips of the chosen type from startDate up to the current time; when loading is not
     * allowed the result is a Failed with an empty Exception.
     */
    suspend fun getRTS(startDate: Date, longTrips: Boolean, userLengthSystem: LengthSystem): Result<List<Trip>> {
        Timber.i("getRTS longTrips: $longTrips")
        val deferred = CompletableDeferred<Result<List<Trip>>>()
        if (qualaZa.remoteTripStatisticsService.isLoadTripsAllowed()) {
            val tripType = if (longTrips) {
                TripType.LONG_TERM
            } else {
                TripType.SHORT_TERM
            }

            qualaZa.remoteTripStatisticsService.loadTrips(
                tripType, startDate, Date(),
                resultHandler = TripListCallback(userLengthSystem, deferred)
            )
        } else {
            deferred.complete(Result.Failed(Exception()))
        }
        return deferred.await()
    }

    /**
     * Emits the deletion result through the callback and stays open until the channel is closed or
     * the collector stops. When deletion is not allowed, the single failure is sent and the flow
     * then stays open until the collector stops collecting.
     */
    suspend fun deleteRTS(longTrips: Boolean): Flow<Result<Boolean>> = callbackFlow {
        Timber.i("deleteRTSLongTerm")
        if (qualaZa.remoteTripStatisticsService.isDeleteAllTripDataAllowed()) {
            val tripType = if (longTrips) {
                TripType.LONG_TERM
            } else {
                TripType.SHORT_TERM
            }
            qualaZa.remoteTripStatisticsService.deleteAllTrips(tripType, completion = DeleteRtsCallback(this))
        } else {
            trySendBlocking(Result.Failed(Exception()))
        }
        awaitClose { close() }
    }

    fun isRTSEnabled(): Boolean {
        return qualaZa.remoteTripStatisticsService.isEnabled
    }


    /**
     * Only "GB", in any letter case, asks for the insurance certificate; every other code,
     * including null, asks for the activation certificate.
     */
    suspend fun downloadVTSCertificate(countryIsoCode: String?): Result<ByteArray>? {
        val deferred: CompletableDeferred<Result<ByteArray>?> = CompletableDeferred()
        val connection =
            qualaZa.vehicleTrackingService
        if (connection.isOperationAllowed(operationId = OperationId.vehicleTrackingGetCertificate)) {
            connection.loadCertificate(
                type = if (countryIsoCode.equals("GB", true))
                    CertificateType.INSURANCE
                else
                    CertificateType.ACTIVATION,
                resultHandler = DownloadVtsCertificateCallback(deferred, this)
            )
        } else {
            deferred.complete(Result.Failed(DashboardExceptions.OperationNotAllowed()))
        }
        return deferred.await()
    }

    /**
     * Returns null without a request when the secure center operation is not allowed; otherwise it
     * suspends until SecureCenterResultHandler completes the deferred.
     */
    suspend fun loadVTSSecureCenter(): SecureCenter? {
        val deferred: CompletableDeferred<SecureCenter?> = CompletableDeferred()
        val connection =
            qualaZa.vehicleTrackingService
        if (connection.isOperationAllowed(operationId = OperationId.vehicleTrackingGetSecureCenterInfo)) {
            connection.loadSecureCenter(
                resultHandler = SecureCenterResultHandler(deferred)
            )
        } else {
            deferred.complete(null)
        }
        return deferred.await()
    }

    /**
     * No permission check is made here; the call suspends until the result handler completes the
     * deferred.
     */
    suspend fun getVTSSpecialModes(): Result<List<SpecialMode>>? {
        val deferred: CompletableDeferred<Result<List<SpecialMode>>?> = CompletableDeferred()
        qualaZa.vehicleTrackingService.loadSpecialModes(
            resultHandler = SpecialModesResultHandler(deferred, this)
        )
        return deferred.await()
    }

    /**
     * Deactivation sends an empty definition list, which clears the geofence; activation requires
     * every nullable argument and throws on a null one because of the !! below.
     */
    suspend fun toggleGeofence(
        meterRange: Int?,
        latitude: Double?,
        longitude: Double?,
        isSafeArea: Boolean?,
        minutesActive: Int?,
        isCurrentlyActive: Boolean
    ): Result<Void?>? {
        val deferred: CompletableDeferred<Result<Void?>?> = CompletableDeferred()
        val geofenceService = qualaZa.geofencingService
        // Set before the permission check, so when sending is not allowed the flow stays Loading
        // while the call returns OperationNotAllowed.
        geofenceObserverFlow.value = Result.Loading()
        if (geofenceService.isSendDefinitionsAllowed) {
            FirebaseUtils.sendEventMethod(
                QualaZaServiceType.GEOFENCE.serviceId,
                if (isCurrentlyActive) {
                    "remove_geo_fencing"
                } else {
                    "set_geo_fencing"
                }
            )
            if (isCurrentlyActive) {
                geofenceService.sendDefinitions(
                    definitions = emptyList(),
                    completion = ToggleGeofenceCallback(deferred, this)
                )
            } else {
                geofenceService.sendDefinitions(
                    definitions = listOf(
                        GeofencingDefinition(
                            definitionName = null,
                            isActive = true,
                            area = Area(
                                zoneType = if (isSafeArea!!) {
                                    ZoneType.GREEN
                                } else {
                                    ZoneType.RED
                                },
                                zone = Ellipse(
                                    coordinate = Coordinate(latitude!!, longitude!!),
                                    firstRadius = DistanceMeasurement(
                                        meterRange!!.toDouble(),
                                        DistanceUnit.METER
                                    )
                                )
                            ),
                            schedule = Schedule.Simple(
                                interval = TimestampInterval(
                                    start = if (minutesActive!! < 30) {
                                        Date(
                                            LocalDateTime.now()
                                                .minusMinutes((30 - minutesActive).toLong())
                                                .atZone(ZoneId.systemDefault())
                                                .toInstant()
                                                .toEpochMilli()
                                        )
                                    } else {
                                        Date(
                                            LocalDateTime.now().atZone(ZoneId.systemDefault())
                                                .toInstant()
                                                .toEpochMilli()
                                        )
                                    },
                                    end = Date(
                                        LocalDateTime.now()
                                            .plusMinutes(minutesActive.toLong())
                                            .atZone(ZoneId.systemDefault()).toInstant()
                                            .toEpochMilli()
                                    )
                                )
                            )
                        )
                    ),
                    completion = ToggleGeofenceCallback(deferred, this)
                )
            }
        } else {
            deferred.complete(
                Result.Failed(
                    DashboardExceptions.OperationNotAllowed()
                )
            )
        }
        return deferred.await()
    }

    /**
     * Replaces any service with the same serviceId and appends the new one at the end, so list
     * order can change. The result passes through updateServicesChannel and its car status gate.
     */
    internal suspend fun updatedServiceOnChannel(service: QualaZaService) {
        val updatedList =
            listServices.toMutableList().apply {
                removeIf { it.serviceId == service.serviceId }
                add(service)
            }

        updateServicesChannel(
            Result.Success(updatedList)
        )
    }

    /**
     * The observer is attached before the request and removed in awaitClose, which runs whether
     * the flow closes normally or the collector cancels it.
     */
    suspend fun toggleHonkAndFlash(
        latitude: Double,
        longitude: Double,
        isFromUnity: Boolean
    ): Flow<Result<RemoteHonkAndFlash>?> = callbackFlow<Result<RemoteHonkAndFlash>> {
        Timber.i("toggleHonkAndFlash")
        val observer = ToggleHonkAndFlashActionObserver(
            this@callbackFlow,
            this@ConnectedVehicle
        )
        qualaZa.remoteHonkAndFlashService.pendingActionCoordinator.addActionObserver(
            true,
            this,
            observer
        )

        if (isFromUnity) {
            FirebaseUtils.sendAction("remote_honk_and_flash_from_unity")
        } else {
            FirebaseUtils.sendEventMethod(
                QualaZaServiceType.RHF.serviceId,
                "honk_and_flash"
            )
        }
        qualaZa.remoteHonkAndFlashService.performServiceRequest(
            serviceRequest = ServiceRequest(
                operation = RemoteHonkAndFlashAction.Type.HONK_AND_FLASH,
                duration = TimeMeasurement(5.0, TimeUnit.SECOND),
                longitude = longitude,
                latitude = latitude
            ), securePIN = null,
            completion = ToggleHonkAndFlashErrorCallback(this, this@ConnectedVehicle)
        )
        awaitClose {
            qualaZa.remoteHonkAndFlashService.pendingActionCoordinator.removeActionObserver(
                observer
            )
        }

    }

    /**
     * The result is completed either by the heating action observer or by the completion callback
     * of the request sent, and the call suspends until one of them does. Quick actions need
     * minutesBeforeDeparting when starting; timer updates need a non-null timers list.
     */
    suspend fun toggleRemoteHeating(
        sPin: String?,
        isQuickAction: Boolean,
        minutesBeforeDeparting: Int?,
        isCurrentlyActive: Boolean,
        timers: List<qualaza.lamborghini.core.domain.entities.connected_car.remote_heating.Timer>?,
        isFromUnity: Boolean
    ): Result<Void?>? {
        Timber.i("toggleRemoteHeating isQuickAction: $isQuickAction")
        val result: CompletableDeferred<Result<Void?>?> =
            CompletableDeferred()
        val heatingActionObserver = object : PendingActionCoordinator.ActionObserver<HeatingAction> {

            override fun onActionChanged(
                action: HeatingAction,
                pendingStatus: PendingStatus,
                error: MBBError?
            ) {
                when (pendingStatus) {
                    // The observer removes itself on every final state so repeated calls do not
                    // pile up observers on the shared coordinator.
                    PendingStatus.FINISHED -> {
                        // Remove the action observer
                        qualaZa.remoteHeatingService.pendingActionCoordinator.removeActionObserver(
                            this
                        )
                        scope.launch {
                            ToggleRemoteHeatingUpdateService(this@ConnectedVehicle, result)()
                        }
                    }

                    PendingStatus.FAILED -> {
                        Timber.e("HeatingActionObserver FAILED : ${action.error?.rawValue} - ${error?.description}")

                        // Remove the action observer
                        qualaZa.remoteHeatingService.pendingActionCoordinator.removeActionObserver(
                            this
                        )

                        // Known heating errors get specific exceptions; any other action error
                        // falls back to the mapped MBB error.
                        result.complete(
                            Result.Failed(
                                when (action.error) {
                                    HeatingActionError.gatewayError -> OperationException.Companion.GenericError()
                                    HeatingActionError.gatewayTimeout -> OperationException.Companion.Timeout()
                                    HeatingActionError.vehicleBatteryLevelLow -> RemoteHeatingException.VehicleBatteryLow()
                                    HeatingActionError.vehicleFuelLevelLow -> RemoteHeatingException.VehicleFuelLevelLow()
                                    HeatingActionError.vehicleIgnitionOn -> RemoteHeatingException.VehicleIgnitionOn()
                                    else -> mapMBBError(error)
                                }
                            )
                        )
                    }

                    PendingStatus.SUSPENDED -> {
                        Timber.e("HeatingActionObserver SUSPENDED")
                        // Remove the action observer
                        qualaZa.remoteHeatingService.pendingActionCoordinator.removeActionObserver(
                            this
                        )
                        // Complete the result as failed with the error message
                        result.complete(Result.Failed(mapMBBError(error)))
                    }

                    else -> {}
                }
            }

            override fun onNoActionAvailable() {
            }
        }
        // Register the action observer
        qualaZa.remoteHeatingService.pendingActionCoordinator.addActionObserver(
            false,
            null,
            heatingActionObserver
        )
        if (isQuickAction) {
            if (isFromUnity) {
                FirebaseUtils.sendAction("remote_auxiliary_heating_from_unity")
            } else {
                FirebaseUtils.sendEventMethod(
                    QualaZaServiceType.RAH.serviceId,
                    if (isCurrentlyActive) {
                        "quick_stop_remote_heating"
                    } else {
                        "quick_start_remote_heating"
                    }
                )
            }
            // An active heater is stopped, an inactive one started for minutesBeforeDeparting
            // minutes; starting throws if that value is null.
            if (isCurrentlyActive) {
                qualaZa.remoteHeatingService.quickStop(
                    securePIN = sPin,
                    completion = ToggleRemoteHeatingQuickStopCallback(result, this@ConnectedVehicle)
                )
            } else {
                qualaZa.remoteHeatingService.quickStart(
                    climatisationDuration = TimeMeasurement(
                        value = minutesBeforeDeparting!!.toDouble(),
                        unit = TimeUnit.MINUTE
                    ),
                    securePIN = sPin,
                    completion = ToggleRemoteHeatingQuickStartCallback(result, this@ConnectedVehicle)
                )
            }
        } else {
            timers?.let { t ->
                val timersMap = t.map { timer ->
                    Pair(
                        if (timer.id == 1) technology.cariad.cat.mbb.remoteheating.TimerId.TIMER_1 else technology.cariad.cat.mbb.remoteheating.TimerId.TIMER_2,
                        DepartureTimer(
                            departureTime = Date(
                                timer.departureTimer.atZone(ZoneId.systemDefault())
                                    .toInstant().toEpochMilli()
                            ),
                            isProgrammed = timer.isProgrammed
                        )
                    )
                }.toMap()
                val isAnyTimerProgrammed = t.any { it.isProgrammed }
                FirebaseUtils.sendEventMethod(
                    QualaZaServiceType.RAH.serviceId,
                    "toggle_remote_heating_timer"
                )
                qualaZa.remoteHeatingService.sendTimer(
                    timers = timersMap,
                    heaterMode = HeaterMode.NORMAL,
                    securePIN = if (isAnyTimerProgrammed) {
                        sPin
                    } else {
                        null
                    },
                    completion = ToggleRemoteHeatingSendTimerCallback(result, this@ConnectedVehicle)
                )
            } ?: run {
                qualaZa.remoteHeatingService.pendingActionCoordinator.removeActionObserver(
                    heatingActionObserver
                )
                result.complete(Result.Failed(Exception("Error")))
            }
        }
        return result.await()
    }

    /**
     * Speed 0 is logged as a curfew alert rather than a speed alert; either way the flow is set to
     * Loading and the definitions are always sent, with no permission check first.
     */
    suspend fun toggleSpeedAlert(
        speed: Int,
        timeActive: Int,
        isCurrentlyActive: Boolean,
        userLenthSystem: LengthSystem
    ): Result<Void?> {
        val completable = CompletableDeferred<Result<Void?>>()
        Timber.d(
            "toggleSpeedAlert speed : $speed , timeActive: $timeActive  isCurrentlyActive: $isCurrentlyActive "
        )
        if (speed == 0) {
            FirebaseUtils.sendEventMethod(
                QualaZaServiceType.SPEED_ALERT.serviceId,
                if (isCurrentlyActive) "remove_curfew_alert" else "set_curfew_alert"
            )
        } else {
            FirebaseUtils.sendEventMethod(
                QualaZaServiceType.SPEED_ALERT.serviceId,
                if (isCurrentlyActive) "remove_speed_alert" else "set_speed_alert"
            )
        }
        speedObserverFlow.value = Result.Loading()
        val speedAlertService = qualaZa.speedAlertService
        // An empty list clears the active speed alert
        val speedAlertDefinitions = mutableListOf<SpeedAlertDefinition>().apply {
            if (!isCurrentlyActive) {
                add(
                    SpeedAlertDefinition(
                        "SPEED", true,
                        SpeedMeasurement(
                            speed.toDouble(),
                            if (userLenthSystem == LengthSystem.METRIC) SpeedUnit.KM_PER_H else SpeedUnit.MI_PER_H
                        ), Schedule.Simple(
                            TimestampInterval(
                                if (timeActive < 30) Date(
                                    java.time.LocalDateTime.now().minusMinutes((30 - timeActive).toLong())
                                        .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
                                ) else Date(
                                    java.time.LocalDateTime.now().atZone(ZoneId.systemDefault()).toInstant()
                                        .toEpochMilli()
                                ), Date(
                                    java.time.LocalDateTime.now().plusMinutes(timeActive.toLong())
                                        .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
                                )
                            )
                        )
                    )
                )
            }
        }
        speedAlertService.sendDefinitions(
            speedAlertDefinitions,
            completion = SpeedAlertErrorHandler(completable, this)
        )
        return completable.await()
    }

    /**
     * Deactivation deletes the definition; activation needs every nullable argument and throws on
     * a null one because of the !! below.
     */
    suspend fun toggleValetAlert(
        speed: Int?,
        meterRange: Int?,
        latitude: Double?,
        longitude: Double?,
        isCurrentlyActive: Boolean
    ): Result<Void?> {
        val completable = CompletableDeferred<Result<Void?>>()

        val valetAlertService = qualaZa.valetAlertService

        FirebaseUtils.sendEventMethod(
            QualaZaServiceType.VALET_ALERT.serviceId,
            if (isCurrentlyActive) "deactivate_valet_alert" else "activate_valet_alert",
        )
        valetAlertObserverFlow.value = Result.Loading()

        if (isCurrentlyActive) {
            valetAlertService.deleteDefinition(completion = ValetAlertErrorHandler(completable, this))

        } else {
            val circle = Circle(
                Coordinate(latitude!!, longitude!!),
                DistanceMeasurement(meterRange!!.toDouble(), DistanceUnit.METER)
            )
            val valetAlertDefinition = ValetAlertDefinition(
                circle, SpeedMeasurement(
                    speed!!.toDouble(), SpeedUnit.KM_PER_H
                )
            )

            valetAlertService.setDefinition(
                valetAlertDefinition,
                completion = ToggleValetAlertCallback(completable, this)
            )
        }
        return completable.await()
    }

    /**
     * Maps an operation list entry to a service status. Enabled becomes ENABLED. Disabled becomes
     * LICENSE_EXPIRED only when the license status is EXPIRED and the reasons include
     * NO_ACTIVE_LICENSE, then DISABLED_PRIVACY_MODE for LOCAL_VEHICLE_DISABLED, else UNAVAILABLE.
     * Example: Disabled with NO_ACTIVE_LICENSE but an ACTIVATED license gives UNAVAILABLE. A null
     * service or any other status also gives UNAVAILABLE.
     */
    internal fun getServiceStatus(service: OperationList.Service?): QualaZaServiceStatus {
        when (service?.status) {
            is OperationList.Service.Status.Enabled -> {
                return QualaZaServiceStatus.ENABLED
            }

            is OperationList.Service.Status.Disabled -> {
                if (service?.license?.status == OperationList.Service.License.Status.EXPIRED
                    && (service?.status as OperationList.Service.Status.Disabled).reasons?.contains(
                        OperationList.Service.Status.Disabled.Reason.NO_ACTIVE_LICENSE
                    ) == true
                ) {
                    return QualaZaServiceStatus.LICENSE_EXPIRED
                }
                if ((service?.status as OperationList.Service.Status.Disabled).reasons?.contains(
                        OperationList.Service.Status.Disabled.Reason.LOCAL_VEHICLE_DISABLED
                    ) == true
                ) {
                    return QualaZaServiceStatus.DISABLED_PRIVACY_MODE
                }
                return QualaZaServiceStatus.UNAVAILABLE
            }

            else -> {
                return QualaZaServiceStatus.UNAVAILABLE
            }
        }
    }

    /**
     * Built only from the cached operation list entry, with no report and no expiration date; a
     * missing entry gives a disabled model with status UNAVAILABLE.
     */
    fun getPilopa(): PilopaService {
        val pilopaOperation = qualaZa.service(
            QualaZaServiceType.PILOPA.serviceId
        )

        Timber.i("getPilopa() isEnabled: ${pilopaOperation?.isEnabled} status: ${pilopaOperation?.status}")
        return PilopaService(
            isEnabled = pilopaOperation?.isEnabled ?: false,
            expirationDate = null,
            canBePerformed = pilopaOperation?.isEnabled ?: false,
            requireSpin = false,
            serviceId = QualaZaServiceType.PILOPA.serviceId,
            status = getServiceStatus(pilopaOperation)
        )
    }

    fun getBleIdent(): BleIdentService {
        val bleIdentOperation = qualaZa.service(
            QualaZaServiceType.BLE_IDENT.serviceId
        )

        Timber.i("getBleIdent() isEnabled: ${bleIdentOperation?.isEnabled} status: ${bleIdentOperation?.status}")
        return BleIdentService(
            isEnabled = bleIdentOperation?.isEnabled ?: false,
            expirationDate = null,
            canBePerformed = bleIdentOperation?.isEnabled ?: false,
            requireSpin = false,
            serviceId = QualaZaServiceType.BLE_IDENT.serviceId,
            status = getServiceStatus(bleIdentOperation)
        )
    }

    /**
     * In privacy mode or with an expired license the service status is kept and isEnabled is
     * forced to true; otherwise the report is reloaded and decides ON or OFF.
     */
    suspend fun getGeofence(): GeofenceService {
        val geofencingService = qualaZa.geofencingService
        var isServiceOn = geofencingService.isEnabled
        var connectedServiceStatus: QualaZaServiceStatus = QualaZaServiceStatus.OFF

        val serviceStatus = getServiceStatus(geofencingService.service)
        var geofencingDefinitionList: GeofencingDefinitionList? = null

        if (serviceStatus == QualaZaServiceStatus.DISABLED_PRIVACY_MODE
            || serviceStatus == QualaZaServiceStatus.LICENSE_EXPIRED
        ) {
            connectedServiceStatus = serviceStatus
            isServiceOn = true
        } else {
            val geofencingDefinitionListResult = geofencingService.report.suspendReload()
            val mbbError = geofencingDefinitionListResult.errorOrNull
            if (mbbError != null) {
                L.e { "getGeofence() report error: $geofencingDefinitionListResult" }
            }
            geofencingDefinitionList = geofencingDefinitionListResult.resultOrNull
            if (geofencingDefinitionList != null) {
                // ON needs at least one definition and an ACTIVATE type; a failed load leaves the
                // initial OFF.
                val hasActiveDefinitions = geofencingDefinitionList.definitions.isNotEmpty() &&
                        geofencingDefinitionList.type == technology.cariad.cat.mbb.alerts.Type.ACTIVATE
                connectedServiceStatus = if (hasActiveDefinitions) {
                    QualaZaServiceStatus.ON
                } else {
                    QualaZaServiceStatus.OFF
                }
            }
        }

        val serviceId = geofencingService.serviceId.rawValue
        val canBeModified = geofencingService.isSendDefinitionsAllowed && geofencingService.isDeleteViolationAllowed
        val expiration = geofencingService.service?.license?.expirationDate

        var geofencingDefinition: GeofenceDefinition? = null
        // Only the first definition is mapped, and only when its area is an ellipse; other shapes
        // leave the model without a definition.
        if (geofencingDefinitionList != null
            && geofencingDefinitionList.definitions != null
            && geofencingDefinitionList.definitions.isNotEmpty()
            && geofencingDefinitionList.definitions[0].area.ellipse != null
        ) {
            val geofencingDefinitionFirst = geofencingDefinitionList.definitions[0]
            val ellipse: Ellipse? = geofencingDefinitionFirst.area.ellipse
            val longitude: Double = ellipse!!.coordinate.longitude
            val latitude: Double = ellipse.coordinate.latitude
            val firstRadiusMeter = ellipse.firstRadius.getValue(DistanceUnit.METER).toInt()

            val geofenceSchedule: technology.cariad.cat.mbb.alerts.Schedule? = geofencingDefinitionFirst.schedule

            var geoFenceSchedule: GeofenceSchedule? = null
            if (geofenceSchedule != null) {
                // The library schedule is serialized and parsed back by Gson into
                // GeofenceSchedule, so that class's field names must match the serialized keys.
                val serializeSchedule = geofenceSchedule.serialize()
                if (serializeSchedule != null) {
                    geoFenceSchedule =
                        Gson().fromJson(serializeSchedule.toString(), GeofenceSchedule::class.java)
                }
            }
            geofencingDefinition = GeofenceDefinition(
                latitude,
                longitude,
                firstRadiusMeter,
                geoFenceSchedule
            )
        }

        return GeofenceService(
            isEnabled = isServiceOn,
            status = connectedServiceStatus,
            name = serviceId,
            canBePerformed = canBeModified,
            expirationDate = expiration,
            requireSpin = false,
            geofenceDefinition = geofencingDefinition
        )
    }

    /**
     * The producer runs on the IO dispatcher. CONFLATED keeps only the newest status when the
     * collector is slow, and catch turns an upstream exception into a final emitted value instead
     * of letting it propagate.
     */
    suspend fun toggleLockUnlock(
        isActuallyLocked: Boolean, sPin: String?, isFromUnity: Boolean
    ): Flow<Result<RemoteLockUnlock>> {
        Timber.e("toggleLockUnlock  CAR LOCKED: $isActuallyLocked")
        return callbackFlow<Result<RemoteLockUnlock>> {
            ToggleLockUnlockProducer(isActuallyLocked, this@ConnectedVehicle, isFromUnity, sPin)(this)
        }
            .buffer(CONFLATED)
            .flowOn(Dispatchers.IO)
            .catch { ToggleLockUnlockCatch()(this, it) }
    }



    /**
     * Reads only the cached status report and returns null when none is loaded. Each call writes
     * the raw report to a log file before mapping.
     */
    private fun getVehicleStatusReport(): VehicleStatus? {
        val vehicleLockStatusMapper = VehicleLockStatusMapper()
        val vehicleOpenStatusMapper = VehicleOpenStatusMapper()
        val windowStatusMapper = WindowStatusMapper()
        Timber.i("getVehicleStatusReport()")
        Timber.d("vehicleStatusReportService.report.suspendReload() not null")
        qualaZa.vehicleStatusReportService.report.value?.let { it ->
            QuartettLogging.saveLogFile(context, "VsrStored", "VsrStored_${qualaZa.vin}", it.toString())
            Timber.d("vehicleStatusReportService.report -> value : $it")
            // Each quantity is read in a fixed unit: temperature in deci-kelvin, service time in
            // days, distances in meters, oil in liters; percentages are passed through as given.
            val vehicleStatus = VehicleStatus(
                outsideTemperature = it.outsideTemperature?.getValue(TemperatureUnit.DECI_KELVIN),
                nextServiceTime = it.service?.nextServiceTime?.getValue(TimeUnit.DAY),
                nextServiceDistance = it.service?.nextServiceDistance?.getValue(DistanceUnit.METER),
                range = it.totalRange?.getValue(DistanceUnit.METER),
                oilLevel = it.oilStatus?.currentOilLevel?.getValue(VolumeUnit.LITER),
                fuelLevel = it.fuelLevelInPercent,
                stateOfCharge = it.stateOfChargeInPercent,
                mileage = it.mileage?.getValue(DistanceUnit.METER),
                vehicleDoors = it.body?.let { body ->
                    listOfNotNull(
                        body.doorFrontLeft?.let { doorStatus ->
                            VehicleDoor(
                                VehicleDoorEnum.DOOR_FL,
                                vehicleLockStatusMapper.mapTo(doorStatus),
                                vehicleOpenStatusMapper.mapTo(doorStatus)
                            )
                        },
                        body.doorFrontRight?.let { doorStatus ->
                            VehicleDoor(
                                VehicleDoorEnum.DOOR_FR,
                                vehicleLockStatusMapper.mapTo(doorStatus),
                                vehicleOpenStatusMapper.mapTo(doorStatus)
                            )
                        },
                        body.doorRearLeft?.let { doorStatus ->
                            VehicleDoor(
                                VehicleDoorEnum.DOOR_RL,
                                vehicleLockStatusMapper.mapTo(doorStatus),
                                vehicleOpenStatusMapper.mapTo(doorStatus)
                            )
                        },
                        body.doorRearRight?.let { doorStatus ->
                            VehicleDoor(
                                VehicleDoorEnum.DOOR_RR,
                                vehicleLockStatusMapper.mapTo(doorStatus),
                                vehicleOpenStatusMapper.mapTo(doorStatus)
                            )
                        },
                        body.trunk?.let { doorStatus ->
                            VehicleDoor(
                                VehicleDoorEnum.DOOR_TRUNK,
                                vehicleLockStatusMapper.mapTo(doorStatus),
                                vehicleOpenStatusMapper.mapTo(doorStatus)
                            )
                        },
                        body.hood?.let { doorStatus ->
                            VehicleDoor(
                                VehicleDoorEnum.DOOR_BONNET,
                                vehicleLockStatusMapper.mapTo(doorStatus),
                                vehicleOpenStatusMapper.mapTo(doorStatus)
                            )
                        },
                    )
                },
                vehicleWindows = it.body?.let { body ->
                    Timber.d("VSR value.body?: ${it.body}")
                    // listOfNotNull drops every door or window the report does not contain, so the
                    // lists hold only the parts the car reports.
                    listOfNotNull(
                        getWindowOrNull(
                            body.windowFrontLeft,
                            WindowEnum.WINDOW_FL,
                            windowStatusMapper
                        ),
                        getWindowOrNull(
                            body.windowFrontRight,
                            WindowEnum.WINDOW_FR,
                            windowStatusMapper
                        ),
                        getWindowOrNull(
                            body.windowRearLeft,
                            WindowEnum.WINDOW_RL,
                            windowStatusMapper
                        ),
                        getWindowOrNull(
                            body.windowRearRight,
                            WindowEnum.WINDOW_RR,
                            windowStatusMapper
                        ),
                        getWindowOrNull(body.sunroof, WindowEnum.SUNROOF_1, windowStatusMapper),
                        getWindowOrNull(
                            body.sunroofRear,
                            WindowEnum.SUNROOF_3,
                            windowStatusMapper
                        ),
                        getWindowOrNull(
                            body.convertibleTop,
                            WindowEnum.CAPOTE,
                            windowStatusMapper
                        ),
                    )
                },
                lightsOn = listOf(
                    LightStatus.BOTH_ON,
                    LightStatus.LEFT_ON,
                    LightStatus.RIGHT_ON
                ).contains(it.parkingLight),
                primaryDriveType = DriveStatusType.fromInt(it.primaryDrive?.driveType?.value),
                secondaryDriveType = DriveStatusType.fromInt(it.secondaryDrive?.driveType?.value)
            )

            // This return leaves getVehicleStatusReport from inside the let block; only a null
            // report reaches the log and null below.
            return vehicleStatus
        }
        Timber.e("No Values for Report")
        return null
    }

    /**
     * refresh is called before the report reload, and the model is then built from the cached
     * value the reload just stored. A load error becomes the mapped OperationException; a
     * successful load with no cached value becomes Failed("No Values for Report").
     */
    suspend fun getVSR(): Result<VehicleStatus> {
        val result = CompletableDeferred<Result<VehicleStatus>>()
        Timber.i("getVSR()")

        qualaZa.vehicleStatusReportService.refresh()
        qualaZa.vehicleStatusReportService.report
            .suspendReload()
            .errorOrNull
            ?.let { error ->
                L.e { "Error while loading vehicle status report: $error" }
                result.complete(Result.Failed(mapMBBError(error)))
            }
            ?: run {
                val vehicleStatus = getVehicleStatusReport()
                if (vehicleStatus != null) {
                    result.complete(Result.Success(vehicleStatus))
                } else {
                    result.complete(Result.Failed(Throwable("No Values for Report")))
                }


            }
        return result.await()
    }

    /**
     * A missing window, or one whose open status is null or NOT_SUPPORTED, is left out; a
     * supported window without an open position gets 0.
     */
    private fun getWindowOrNull(
        window: WindowStatus?,
        enumWindow: WindowEnum,
        windowStatusMapper: WindowStatusMapper,
    ): VehicleWindow? {

        Timber.d("getWindowOrNull: ${enumWindow.value}   ${window?.openStatus ?: "null"}")
        val windowOpenStatus = window?.openStatus

        if (windowOpenStatus != null && windowOpenStatus != OpenStatus.NOT_SUPPORTED) {
            val isWindowOpen = windowStatusMapper.mapTo(windowOpenStatus)
            val percentage = window.openPosition ?: 0
            return VehicleWindow(enumWindow, isWindowOpen, percentage)
        }
        return null
    }

    /**
     * merge collects both sources at once and forwards values in arrival order, so the last value
     * seen may come from either source.
     */
    suspend fun getWarningsFlow(): Flow<Result<List<Warning>>> {
        return merge(sharedFlowWarnings.asSharedFlow(), getVehicleWarnings())
    }

    /**
     * The polling job is launched in the callbackFlow's own scope, so it is cancelled together
     * with the flow. When current data may not be requested, warnings are reset and a single empty
     * list is sent.
     */
    private suspend fun getVehicleWarnings(): Flow<Result<List<Warning>>> =
        callbackFlow {
            val vehicleActionObserver = VehicleWarningsActionObserver(this@ConnectedVehicle, this)

            if (qualaZa.vehicleStatusReportService.isRequestCurrentVehicleDataAllowed()) {
                qualaZa.vehicleStatusReportService.pendingActionCoordinator.actionObservers.addObserver(
                    false,
                    this,
                    vehicleActionObserver
                )
                launch { pollVehicleWarnings(this@callbackFlow) }
            } else {
                Timber.e("getVehicleWarnings() OperationNotAllowed")
                scope.launch {
                    resetVehicleWarnings()
                }
                this.send(Result.Success(listOf()))
            }

            // This executes when the Flow is Cancelled
            awaitClose {
                Timber.d("awaitClose()")
                qualaZa.vehicleStatusReportService.pendingActionCoordinator.actionObservers.removeObserver(
                    vehicleActionObserver
                )
            }
        }

    /**
     * Only sets the flag; the polling coroutine started in init picks it up within 50 ms, so
     * polling never runs on OS widget instances.
     */
    fun startPolling() {
        needPolling.set(true)
    }

    fun stopPolling() {
        needPolling.set(false)
    }

    /**
     * A null error or any unlisted type becomes GenericError. Every honk and flash error other
     * than an unavailable vehicle position is reported as vehicle out of range.
     */
    internal fun mapMBBError(error: MBBError?): OperationException {
        return when (error) {
            is MBBError.InsufficientPermissions -> OperationException.Companion.InsufficientPermissions()
            is MBBError.PermissionDenied -> OperationException.Companion.InsufficientPermissions()
            is MBBError.BatteryProtectionActive -> OperationException.Companion.BatteryProtectionActive()
            is MBBError.LocalPendingActionRunning -> OperationException.Companion.ActionAlreadyRunning()
            is MBBError.RemotePendingActionRunning -> OperationException.Companion.ActionAlreadyRunning()
            is MBBError.HonkAndFlash -> {
                if (error.error is RemoteHonkAndFlashError.VehiclePositionUnavailable)
                    RemoteHonkAndFlashException.VehiclePositionNotAvailable()
                else
                    RemoteHonkAndFlashException.VehicleOutOfRange()
            }
            is MBBError.SecurePin -> when (error.error) {
                is SecurePinError.InvalidSecurePin ->
                    OperationException.Companion.InvalidSecurePin()

                is SecurePinError.Locked ->
                    OperationException.Companion.SecurePinLocked()

                is SecurePinError.AlreadySet ->
                    OperationException.Companion.SecurePinAlreadySet()

                else -> OperationException.Companion.SecurePinGenericError()
            }
            else -> OperationException.Companion.GenericError()
        }
    }

    // Returns the SPIN version (1 or 2), 0 when unknown and -1 when loading failed.
    suspend fun getSpinVersionForWidget(connectivityType: String, checkSwitch: Boolean = false): Int {
        Timber.i("isSpinSet")
        val backendId = LamboBackend.fromString(connectivityType)

        // An SDP backend is assumed to use version 2 without any network call, unless checkSwitch
        // asks for a real check.
        if (LamboBackend.SDP == backendId && !checkSwitch) {
            return 2
        }

        var spinVer: Int = 0
        val mVersion = qualaZa.mbbConnector.userSecurePINVersion
        // Always reloads the version; the returns inside the let and run blocks leave the whole
        // function.
        mVersion.suspendReload().run {

            this.resultOrNull?.let {
                Timber.i("isSpinSet : $it")
                spinVer = when (it) {
                    SecurityPINVersion.V1 -> 1
                    SecurityPINVersion.V2 -> 2
                    else -> 0
                }
                return spinVer
            } ?: run {
                Timber.i("isSpinSet : error ${errorOrNull}")
                return  if(errorOrNull != null) -1 else 0;
            }
        }
    }


    // Uses the cached SPIN version and reloads it unless version 2 is already known.
    suspend fun getSpinVersion(connectivityType: String, checkSwitch: Boolean = false): Int {
        Timber.i("isSpinSet")
        val backendId = LamboBackend.fromString(connectivityType)

        if (LamboBackend.SDP == backendId && !checkSwitch) {
            return 2
        }

        var spinVer: Int = 0
        val mVersion = qualaZa.mbbConnector.userSecurePINVersion
        mVersion.suspendLoadIfNotYetLoaded().run {

            this.resultOrNull?.let {
                Timber.i("isSpinSet : $it")
                spinVer = when (it) {
                    SecurityPINVersion.V1 -> 1
                    SecurityPINVersion.V2 -> 2
                    else -> 0
                }
            } ?: run {
                Timber.i("isSpinSet : error ${errorOrNull}")
                spinVer = if(errorOrNull != null) -1 else 0;
            }

            // Any result other than 2, including -1 for an error, triggers
            // getSpinVersionForWidget. Example: a cached V1 returns 1 here, then a forced reload
            // that may report 2.
            return if(spinVer != 2)
                getSpinVersionForWidget(connectivityType,checkSwitch)
            else
                spinVer
        }
    }

    /**
     * Loading is sent first, then the observer is attached before the start request, so every
     * action update reaches this flow. Its removal happens in awaitClose when the flow ends or is
     * cancelled.
     */
    suspend fun startClimatisation(
        selectedTemperature: Float,
        climaStatus: Map<ClimaPosition, Boolean>? = null,
        usertemperatureSystem: TemperatureSystem
    ): Flow<Result<RemotePretripClimatisation>> = callbackFlow {
        trySendBlocking(Result.Loading())
        Timber.i("remotePreTripClimatisation ->  ")
        val actionObserver = ClimatisationActionObserver(this, this@ConnectedVehicle)
        qualaZa.remotePretripClimatisationService.pendingActionCoordinator.addActionObserver(
            false,
            this,
            actionObserver
        )
        Timber.i("start climatisation")
        val data = HashMap<technology.cariad.cat.mbb.remotepretripclimatisation.ClimaterElementPosition, Boolean>()
        // Seat positions map top to front and bottom to rear; a missing entry or a null
        // climaStatus turns that zone off.
        data.put(technology.cariad.cat.mbb.remotepretripclimatisation.ClimaterElementPosition.FRONT_LEFT, climaStatus?.get(ClimaPosition.SEAT_TOP_LEFT) ?: false)
        data.put(technology.cariad.cat.mbb.remotepretripclimatisation.ClimaterElementPosition.FRONT_RIGHT, climaStatus?.get(ClimaPosition.SEAT_TOP_RIGHT) ?: false)
        data.put(technology.cariad.cat.mbb.remotepretripclimatisation.ClimaterElementPosition.REAR_LEFT, climaStatus?.get(ClimaPosition.SEAT_BOTTOM_LEFT) ?: false)
        data.put(technology.cariad.cat.mbb.remotepretripclimatisation.ClimaterElementPosition.REAR_RIGHT, climaStatus?.get(ClimaPosition.SEAT_BOTTOM_RIGHT) ?: false)
        qualaZa.remotePretripClimatisationService.startClimatisation(
            ClimaterSettings(
                TargetTemperatureMeasurement(
                    selectedTemperature.toDouble(), if (usertemperatureSystem == TemperatureSystem.CELSIUS) TemperatureUnit.CELSIUS else TemperatureUnit.FAHRENHEIT
                ), true, technology.cariad.cat.mbb.remotepretripclimatisation.HeaterSource.ELECTRIC,
                technology.cariad.cat.mbb.remotepretripclimatisation.ClimaterElementSettings(climaStatus?.get(ClimaPosition.DEFROST), true, data)
            ),
            completion = PretripClimatisationFailureCallback(this)
        )
        awaitClose(RemoveClimatisationActionObserver(this@ConnectedVehicle, actionObserver))
    }.flowOn(Dispatchers.IO).catch { emitClimatisationError(it) }

    suspend fun stopClimatisation(): Flow<Result<RemotePretripClimatisation>> = callbackFlow {
        trySendBlocking(Result.Loading())
        Timber.i("remotePreTripClimatisation ->  ")
        val actionObserver = StopClimatisationActionObserver(this, this@ConnectedVehicle)
        qualaZa.remotePretripClimatisationService.pendingActionCoordinator.addActionObserver(
            false,
            this,
            actionObserver
        )
        Timber.i("stop climatisation")
        // When stopping is not allowed, the block ends without awaitClose; callbackFlow then
        // throws, and the catch below turns that exception into the final emitted value.
        if (qualaZa.remotePretripClimatisationService.isStopClimatisationAllowed()) {
            qualaZa.remotePretripClimatisationService.stopClimatisation(completion = StopClimatisationErrorCallback(this))
            awaitClose(StopClimatisationRemoveObserver(this@ConnectedVehicle, actionObserver))
        }
    }.flowOn(Dispatchers.IO).catch { with(StopClimatisationErrorHandler()) { invoke(it) } }

    /**
     *  BatteryCharge
     */
    suspend fun startBatteryCharge(): Flow<Result<RemoteBatteryChargeService>> =
        callbackFlow {

            trySendBlocking(Result.Loading())

            Timber.i("startBatteryCharge ->  ")

            // define the pending action observer
            val actionObserver = BatteryChargeActionObserver(this, this@ConnectedVehicle)

            qualaZa.remoteBatteryChargeService.pendingActionCoordinator.addActionObserver(
                false,
                this@callbackFlow,
                actionObserver
            )

            Timber.i("start battery charge")


            // If this check fails, the block returns without reaching awaitClose, so callbackFlow
            // throws IllegalStateException and the catch below turns it into a single failure
            // after Loading.
            if (qualaZa.remoteBatteryChargeService.isStartChargingAllowed) {
                // start battery charge
                qualaZa.remoteBatteryChargeService.startCharging(completion = StartBatteryChargeErrorHandler(this))
                // Runs once the flow ends in any way: normal close from the observer, or the
                // collector cancelling.
                awaitClose(StartBatteryChargeRemoveObserver(this@ConnectedVehicle, actionObserver))
            }

        }.flowOn(Dispatchers.IO).catch {
            // This catch only sees upstream failures and emits the failure as the last value in
            // place of the exception.
            emitBatteryChargeError(it)
        }

    suspend fun stopBatteryCharge(): Flow<Result<RemoteBatteryChargeService>> =
        callbackFlow {

            trySendBlocking(Result.Loading())

            Timber.i("stopBatteryCharge ->  ")

            // define the pending action observer
            val actionObserver = StopBatteryChargeActionObserver(this, this@ConnectedVehicle)

            qualaZa.remoteBatteryChargeService.pendingActionCoordinator.addActionObserver(
                false,
                this@callbackFlow,
                actionObserver
            )

            Timber.i("stop battery charge")

            if (qualaZa.remoteBatteryChargeService.isStopChargingAllowed) {
                // stop battery charge
                qualaZa.remoteBatteryChargeService.stopCharging(completion = StopBatteryChargeErrorCallback(this))
                awaitClose(StopBatteryChargeRemoveObserver(this@ConnectedVehicle, actionObserver))
            }

        }.flowOn(Dispatchers.IO).catch {
            stopBatteryChargeCatch(it)
        }

    /**
     * Supported zones and mirror heating are both queried for the AUTOMATIC heater source, while
     * climatisation requests are sent with ELECTRIC.
     */
    fun getSupportElementPosition(): List<ClimaterElementPosition> = qualaZa
        .remotePretripClimatisationService
        .supportedElementPositions(technology.cariad.cat.mbb.remotepretripclimatisation.HeaterSource.AUTOMATIC).map { ClimaterElementPosition(it) }

    fun getIsMirrorHeatingSupported(): Boolean = qualaZa
        .remotePretripClimatisationService
        .isMirrorHeatingSupported(technology.cariad.cat.mbb.remotepretripclimatisation.HeaterSource.AUTOMATIC)

    /**
     * value sets both AC plug unlock options, while the two DC options are always sent as false.
     */
    suspend fun allowPlugUnlock(value: Boolean): Flow<Result<RemoteBatteryChargeService>> =
        callbackFlow {

            // Unlike start and stop charging, no permission check is made before the request.
            trySendBlocking(Result.Loading())

            Timber.i("start Plug Unlock ->  ")

            // define the pending action observer
            val actionObserver = PlugUnlockActionObserver(this, this@ConnectedVehicle)

            qualaZa.remoteBatteryChargeService.pendingActionCoordinator.addActionObserver(
                false,
                this@callbackFlow,
                actionObserver
            )

            Timber.i("start allow plug")

            // allow Plug
            qualaZa.remoteBatteryChargeService.allowAutomaticPlugUnlock(
                ChargerSettings.AutomaticPlugUnlockSettings(
                    isACAllowedOnce = value,
                    isACAllowedPermanent = value,
                    isDCAllowedOnce = false,
                    isDCAllowedPermanent = false
                ),
                completion = PlugUnlockErrorCallback(this)
            )

            awaitClose(RemoveActionObserverAction(this@ConnectedVehicle, actionObserver))

        }.flowOn(Dispatchers.IO).catch {
            emitPlugUnlockError(it)
        }

    /**
     * Request id 1 selects timer 1 and profile 1; any other id selects timer 2 and profile 2. A
     * non-cyclic timer without a date departs at the current time.
     */
    suspend fun setTimerBattery(timerBatteryRequest: TimerBatteryRequest): Flow<Result<RemoteDepartureTime>> =
        callbackFlow {
            trySendBlocking(Result.Loading())
            Timber.i("start set timer battery ->  ")
            val pendingActionObserver = SetTimerBatteryActionObserver(this, this@ConnectedVehicle)
            qualaZa.remoteDepartureTimeService.pendingActionCoordinator.addActionObserver(
                false,
                this,
                pendingActionObserver
            )
            Timber.i("start set timer battery")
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
                    departure = timerBatteryRequest.date ?: Date()
                )

            )

            val timers = mapOf(
                if (timerBatteryRequest.id == 1) Pair(TimerId.TIMER_1, timer) else Pair(
                    TimerId.TIMER_2,
                    timer
                )
            )
            val profiles = mapOf(
                if (timerBatteryRequest.id == 1) TimerProfileId.PROFILE_1 to TimerProfile(
                    "Profile_1",
                    isOperationCharging = timerBatteryRequest.isProgrammed,
                    isOperationClimatisation = timerBatteryRequest.isClimaActive == true,
                    nightRateActive = timerBatteryRequest.isPreferredChargedTime,
                    nightRateStart = timerBatteryRequest.nightRateTimeStart,
                    nightRateEnd = timerBatteryRequest.nightRateTimeEnd,
                    heaterSource = HeaterSource.ELECTRIC
                ) else TimerProfileId.PROFILE_2 to TimerProfile(
                    "Profile_2",
                    isOperationCharging = timerBatteryRequest.isProgrammed,
                    isOperationClimatisation = timerBatteryRequest.isClimaActive == true,
                    nightRateActive = timerBatteryRequest.isPreferredChargedTime,
                    nightRateStart = timerBatteryRequest.nightRateTimeStart,
                    nightRateEnd = timerBatteryRequest.nightRateTimeEnd,
                    heaterSource = HeaterSource.ELECTRIC
                )
            )
            qualaZa.remoteDepartureTimeService.setProfiles(
                profiles,
                timers, null, null, completion = SetTimerBatteryErrorHandler(this)
            )

            awaitClose(SetTimerBatteryRemoveObserver(this@ConnectedVehicle, pendingActionObserver))
        }.flowOn(Dispatchers.IO).catch { exception ->
            Timber.e(exception, "error Flow setTimerBattery")
            // catch sits after flowOn, so this failure is emitted in the collector's context and
            // replaces the exception.
            setTimerBatteryErrorCollector(this, exception)
        }

    /**
     * Request id 1 selects timer 3 and profile 3; any other id selects timer 4 and profile 4.
     * Climatisation timers are always single departures, using the current time when no date is
     * given, and never charge.
     */
    suspend fun setTimerClima(timerClimaRequest: TimerClimaRequest): Flow<Result<RemoteDepartureTime>> =
        callbackFlow {
            trySendBlocking(Result.Loading())
            Timber.i("start set timer clima ->  ")
            val pendingActionObserver = SetTimerClimaActionObserver(this, this@ConnectedVehicle)
            qualaZa.remoteDepartureTimeService.pendingActionCoordinator.addActionObserver(
                false,
                this,
                pendingActionObserver
            )
            Timber.i("start set timer clima")
            val timer = Timer(
                profileId = if (timerClimaRequest.id == 1) TimerProfileId.PROFILE_3 else TimerProfileId.PROFILE_4,
                programmedStatus =
                if (timerClimaRequest.isProgrammed == true) Timer.ProgrammedStatus.PROGRAMMED
                else Timer.ProgrammedStatus.NOT_PROGRAMMED,
                frequency = Timer.Frequency.Single(
                    departure = timerClimaRequest.date ?: Date()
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
                    isOperationCharging = false,
                    isOperationClimatisation = timerClimaRequest.isClimaActive == true,
                    heaterSource = HeaterSource.ELECTRIC
                ) else TimerProfileId.PROFILE_4 to TimerProfile(
                    "Profile_4",
                    isOperationCharging = false,
                    isOperationClimatisation = timerClimaRequest.isClimaActive == true,
                    heaterSource = HeaterSource.ELECTRIC
                )
            )


            // Unlike the battery request, basic settings are sent here; mirror heating and the
            // zones come from the request.
            qualaZa.remoteDepartureTimeService.setProfiles(
                profiles ?: emptyMap(),
                timers ?: emptyMap<TimerId,
                        Timer>(), TimerBasicSettings(
                    HeaterSource.ELECTRIC, targetTemperature = null, minimalChargeLimit = null,
                    climaterElementSettings = ClimaterElementSettings(
                        isMirrorHeatingEnabled = timerClimaRequest.isMirrorHeatingEnblaed,
                        isClimatisationAtUnlock = null, zoneSettings = timerClimaRequest.climaterElementPosition
                    )
                ), null, completion = SetTimerClimaErrorHandler(this)
            )

            // The observer removal runs in awaitClose, covering both a normal close and a
            // cancelled collector.
            awaitClose(SetTimerClimaRemoveObserver(this@ConnectedVehicle, pendingActionObserver))
        }.flowOn(Dispatchers.IO).catch { exception ->
            Timber.e(exception, "error Flow setTimerClima")
            emitSetTimerClimaError(this, exception)
        }
}
