/*
 * Runs the connected-car dashboard screen. On creation it reads the vin from the saved state and
 * initialises that vehicle in the remote-services repository, retrying whenever the vehicle
 * appears among the connected ones. After that it starts the service loader, the connection-status
 * and unread-notification collectors, polling and the warnings flow. Each remote service keeps its
 * state in a private MutableLiveData that is exposed read-only. Operations report through
 * operationServiceStatus, and a successful result also rebuilds the Unity quick-action list.
 * Warnings combine alerts derived from the vehicle status with filtered server warnings, and
 * departure-timer data is split into two battery and two climatisation models.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected

import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.data.MarketPlaceRepository
import qualaza.lamborghini.core.data.appimages.AppDynamicImagesRepository
import qualaza.lamborghini.core.data.board_diaries.BoardDiariesRepository
import qualaza.lamborghini.core.data.board_diaries.DriveRecorderRepository
import qualaza.lamborghini.core.data.carcatalogue.EmissionRepository
import qualaza.lamborghini.core.data.connected_car.HereRepository
import qualaza.lamborghini.core.domain.entities.BoardDiary
import qualaza.lamborghini.core.domain.entities.connected_car.BoardDiariesService
import qualaza.lamborghini.core.domain.entities.connected_car.CarConnectionStatus
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.domain.entities.connected_car.OperationStatus
import qualaza.lamborghini.core.domain.entities.connected_car.car_finder.CarFinderService
import qualaza.lamborghini.core.domain.entities.connected_car.car_finder.CarPosition
import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemoteBatteryChargeService
import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemoteDepartureTime
import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemotePretripClimatisation
import qualaza.lamborghini.core.domain.entities.connected_car.lock_unlock.RemoteLockUnlock
import qualaza.lamborghini.core.domain.entities.connected_car.pilopa.BleIdentService
import qualaza.lamborghini.core.domain.entities.connected_car.pilopa.PilopaService
import qualaza.lamborghini.core.domain.entities.connected_car.remote_heating.RemoteAuxiliaryHeating
import qualaza.lamborghini.core.domain.entities.connected_car.remote_honk_flash.RemoteHonkAndFlash
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.door.VehicleDoorEnum
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.door.VehicleDoorStatus
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.warning.Warning
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.window.WindowEnum
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.VehicleTrackingService
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.secure_center.SecureCenter
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.VehicleImage
import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository
import qualaza.lamborghini.core.domain.repository.memories.MemoriesRepository
import qualaza.lamborghini.core.domain.repository.memories.recording.MemoryRecordingRepository
import qualaza.lamborghini.core.domain.repository.notification.NotificationRepository
import qualaza.lamborghini.core.domain.repository.opportunity.AppointmentRepository
import qualaza.lamborghini.core.domain.repository.ordertimeline.OrderStatusTimeLineRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage
import qualaza.lamborghini.core.domain.repository.telemetry.TelemetryRepository
import qualaza.lamborghini.core.domain.repository.timeline.TimelineRepository
import qualaza.lamborghini.core.domain.repository.user.UserRepository
import qualaza.lamborghini.core.domain.repository.virtual_manual.VirtualManualRepository
import qualaza.lamborghini.core.domain.use_case.connected_car.UseCaseE2ENavigation
import qualaza.lamborghini.core.model.network.board_diaries.BDTripEntity
import qualaza.lamborghini.core.model.network.board_diaries.VideoDriveRec
import qualaza.lamborghini.core.networking.isInternetAvailable
import qualaza.lamborghini.core.systemservices.LocationServices
import qualaza.lamborghini.core.systemservices.SystemServiceStatus
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.ResultState
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.core.utils.getDrawableIdByName
import qualaza.lamborghini.core.utils.UnitManager
import qualaza.lamborghini.dashboard.ui.dashboard.DashboardViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence.GeofenceServiceUI
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.available_services.ServiceUI
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.available_services.ServiceUIMapper
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.TripUI
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.TripUIMapper
import qualaza.lamborghini.dashboard.ui.dashboard.connected.speed_alert.SpeedAlertServiceUI
import qualaza.lamborghini.dashboard.ui.dashboard.connected.valet_alert.ValetAlertUI
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_status.VehicleStatusUI
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_status.VehicleStatusUIMapper
import qualaza.lamborghini.dashboard.ui.dashboard.connected.warning.WarningUI
import qualaza.lamborghini.dashboard.ui.dashboard.connected.warning.WarningUIMapper
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.ClimaPosition
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.TimerBatteryModel
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.TimerClimaModel
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.TimerClimaSettings
import qualaza.lamborghini.dashboard.unity.UnityQuickAction
import qualaza.lamborghini.dashboard.util.OperationException
import qualaza.lamborghini.features.dynamic_contents.DynamicContentMapper
import qualaza.lamborghini.native_widget.vsr.NativeWidgetQuickType
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import technology.cariad.cat.mbb.common.Time
import technology.cariad.cat.mbb.remotedeparturetime.ClimaterElementPosition
import technology.cariad.cat.mbb.remotedeparturetime.ClimaterElementSettings
import technology.cariad.cat.mbb.remotedeparturetime.Timer
import technology.cariad.cat.mbb.remotedeparturetime.TimerId
import technology.cariad.cat.mbb.remotedeparturetime.TimerProfile
import technology.cariad.cat.mbb.remotedeparturetime.TimerProfileId
import technology.cariad.cat.mbb.remotepretripclimatisation.ClimatisationStatus
import timber.log.Timber

/**
 * Hilt injects every constructor argument, and most are passed straight to DashboardViewModel.
 * Kotlin runs property initialisers and init blocks in declaration order, and the init block sits
 * at the bottom of the class. Every LiveData field below therefore already exists when
 * initConnectedVehicle and the other startup coroutines are launched.
 */
@HiltViewModel
class ConnectedDashboardViewModel @Inject constructor(
    private val sharedPreferencesStorage: SharedPreferencesStorage,
    internal val savedStateHandle: SavedStateHandle,
    private val useCaseE2ENavigation: UseCaseE2ENavigation,
    internal val qualaZaRepository: QualaZaRepository,
    @ApplicationContext private val applicationContext: Context,
    internal val notificationRepository: NotificationRepository,
    userRepository: UserRepository,
    telemetryRepository: TelemetryRepository,
    virtualManualRepository: VirtualManualRepository,
    appointmentRepository: AppointmentRepository,
    timeLineProductionRepository: OrderStatusTimeLineRepository,
    timelineNodesRepository: TimelineRepository,
    private val locationServices: LocationServices,
    private val ownershipRepository: OwnershipRepository,
    pastOwnershipRepository: PastOwnershipRepository,
    internal val boardDiariesRepository: BoardDiariesRepository,
    internal val driveRecorderRepository: DriveRecorderRepository,
    marketPlaceRepository: MarketPlaceRepository,
    emissionRepository: EmissionRepository,
    memoriesRepository: MemoriesRepository,
    memoriesRecordingRepository: MemoryRecordingRepository,
    appDynamicImagesRepository: AppDynamicImagesRepository,
    private val dynamicContentMapper: DynamicContentMapper,
    private val hereRepository: HereRepository,
) : DashboardViewModel(
    applicationContext,
    sharedPreferencesStorage,
    virtualManualRepository,
    userRepository,
    savedStateHandle,
    appointmentRepository,
    timeLineProductionRepository,
    timelineNodesRepository,
    telemetryRepository,
    ownershipRepository,
    pastOwnershipRepository,
    marketPlaceRepository,
    emissionRepository,
    memoriesRepository,
    memoriesRecordingRepository,
    appDynamicImagesRepository,
    dynamicContentMapper,
) {

    // If getQuickType gives null for the incoming string, nothing is assigned and any earlier
    // event stays in clickQuickActionFromWidget. A recognised type replaces that earlier event
    // with a fresh Event.
    fun checkWidgetQuickActionClick(quickActionType: String) {
        val nativeWidgetQuickType = NativeWidgetQuickType.getQuickType(quickActionType)
        nativeWidgetQuickType?.let {
            clickQuickActionFromWidget = Event(it)
        }
    }

    // Stays null until a recognised widget quick action arrives. It can be written only through
    // checkWidgetQuickActionClick.
    var clickQuickActionFromWidget: Event<NativeWidgetQuickType>? = null
        private set

    // Holds the SPIN version number from the repository, or null while it is unknown.
    // isSpinNotSetOrNeedMigration treats 0 or 1 as needing action, and checkSPINVersion starts a
    // migration only when the value is 1.
    internal val _isSpinSet = MutableLiveData<Int>()
    val isSpinSet: LiveData<Int> get() = _isSpinSet

    fun checkSpin() {
        // A null is posted before any fetch. For a model without SPIN the field therefore stays
        // null, and isSpinNotSetOrNeedMigration returns false for it.
        _isSpinSet.postValue(null)
        if (carModel.hasSPIN()) {
            viewModelScope.launch {
                val response = qualaZaRepository.getSpinVersion()
                _isSpinSet.postValue(response)
            }
        }
    }

    // The last known user location. setUserPosition and setCurrentUserPosition write it, and it is
    // read back through getCurrentUserPosition.
    internal var currentUserPosition: Location? = null

    // Read only when the vehicle is not yet among the connected ones. In that case it triggers the
    // loading indicator once and then resets itself to false.
    var isFromNotification: Boolean = false

    // Set to true after init(vin) finds the car. Nothing in this class sets it back to false.
    internal var vehicleInitialized: Boolean = false

    // isPrivacyModeActive compares this value with FULL_PRIVACY.
    internal val _connectionWithCarStatus = MutableLiveData<CarConnectionStatus>()
    val connectionWithCarStatus: LiveData<CarConnectionStatus> get() = _connectionWithCarStatus

    internal var vehicleStatusUIMapper: VehicleStatusUIMapper? = null
    internal val _qualaZaServices = MutableLiveData<List<ServiceUI>>()
    val qualaZaServices: LiveData<List<ServiceUI>> get() = _qualaZaServices
    internal val serviceMapper = ServiceUIMapper()
    internal val _warnings = MutableLiveData<List<WarningUI>>()
    val warnings: LiveData<List<WarningUI>> get() = _warnings
    private val warningUIMapper = WarningUIMapper()
    // Holds the latest Success or Failed result from the warnings flow. updateWarningList maps
    // server warnings only when this is a Success; any other value contributes an empty list.
    var listWarning: Result<List<Warning?>?>? = null
        internal set

    internal var reDownloadBD = true
    internal var reDownloadDriveRecorder = true

    // asLiveData collects the repository flow only while the LiveData has an active observer.
    val loadingDiaries: LiveData<List<String>> =
        boardDiariesRepository.getDiariesLoadingFlow().asLiveData()

    // The trips the user has ticked. updateSelectedBDTrips keeps at most one entry per trip id.
    internal val _selectedTrips = MutableLiveData<List<BDTripEntity>>()
    val selectedTrips: LiveData<List<BDTripEntity>> get() = _selectedTrips


    private val _disconnectCar = MutableLiveData<Event<Boolean>>()
    val disconnectCar: LiveData<Event<Boolean>> get() = _disconnectCar

    // _rluState holds the lock/unlock service data. _lockStatus holds the current locked flag,
    // which toggleRemoteLockUnlock reads as the starting state and flips after a success.
    internal val _rluState: MutableLiveData<RemoteLockUnlock> = MutableLiveData<RemoteLockUnlock>()
    val rluState: LiveData<RemoteLockUnlock> get() = _rluState


    internal val _lockStatus = MutableLiveData<Boolean>()
    val lockStatus: LiveData<Boolean> get() = _lockStatus

    // calculateExtraWarning derives its door, window, sunroof, capote, light, trunk and bonnet
    // alerts from this vehicle status.
    internal val _vsrState: MutableLiveData<VehicleStatusUI> = MutableLiveData<VehicleStatusUI>()
    val vsrState: LiveData<VehicleStatusUI> get() = _vsrState

    internal val _rhfState: MutableLiveData<RemoteHonkAndFlash> = MutableLiveData()
    val rhfState: LiveData<RemoteHonkAndFlash> get() = _rhfState


    internal val _rahState: MutableLiveData<RemoteAuxiliaryHeating> =
        MutableLiveData<RemoteAuxiliaryHeating>()
    val rahState: LiveData<RemoteAuxiliaryHeating> get() = _rahState

    internal val _speedState: MutableLiveData<SpeedAlertServiceUI?> =
        MutableLiveData<SpeedAlertServiceUI?>()
    val speedState: LiveData<SpeedAlertServiceUI?> get() = _speedState

    // Built by updateUnityQuickActionList, which drops any entry whose id is null.
    internal val _quickActionList = MutableLiveData<List<UnityQuickAction>>()
    val quickActionList: LiveData<List<UnityQuickAction>> get() = _quickActionList
    internal val _bdTrips = MutableLiveData<List<BDTripEntity>>()
    val bdTrips: LiveData<List<BDTripEntity>> get() = _bdTrips
    internal val _boardDiaries = MutableLiveData<List<BoardDiary>>()
    val boardDiaries: LiveData<List<BoardDiary>> get() = _boardDiaries

    // One channel shared by every remote operation. Each event carries the service type, the
    // target activation flag, the result and an optional message.
    private val _operationServiceStatus = MutableLiveData<Event<OperationStatus>>()
    val operationServiceStatus: LiveData<Event<OperationStatus>> get() = _operationServiceStatus

    internal val _valetAlert = MutableLiveData<ValetAlertUI?>()
    val valetAlert: LiveData<ValetAlertUI?> get() = _valetAlert

    internal val _carFinder = MutableLiveData<CarFinderService?>()
    val carFinder: LiveData<CarFinderService?> get() = _carFinder

    // A formatted distance string. It is updated only when the car finder has a position.
    private val _userDistanceFromCar = MutableLiveData<String>()
    val userDistanceFromCar: LiveData<String> get() = _userDistanceFromCar

    internal val _vts = MutableLiveData<VehicleTrackingService?>()
    val vts: LiveData<VehicleTrackingService?> get() = _vts

    private val _carAdress = MutableLiveData<String?>()
    val carAdress: LiveData<String?> get() = _carAdress

    internal val _geofence = MutableLiveData<GeofenceServiceUI?>()
    val geofence: LiveData<GeofenceServiceUI?> get() = _geofence

    internal val _pilopa = MutableLiveData<PilopaService?>()
    val pilopa: LiveData<PilopaService?> get() = _pilopa

    internal val _boardDiariesService = MutableLiveData<BoardDiariesService?>()
    val boardDiariesService: LiveData<BoardDiariesService?> get() = _boardDiariesService

    internal val _bleIdent = MutableLiveData<BleIdentService?>()
    val bleIdent: LiveData<BleIdentService?> get() = _bleIdent

    internal val _notificationNotRead = MutableLiveData<Int?>()
    val notificationNotRead: LiveData<Int?> get() = _notificationNotRead

    val gpsStatus: LiveData<SystemServiceStatus> =
        locationServices.getGpsStatus().asLiveData()

    internal val _remoteBatteryChargeService =
        MutableLiveData<RemoteBatteryChargeService?>()
    val remoteBatteryChargeService: LiveData<RemoteBatteryChargeService?> get() = _remoteBatteryChargeService

    internal val _remotePreTripClimatizazion =
        MutableLiveData<RemotePretripClimatisation?>()
    val remotePreTripClimatizazion: LiveData<RemotePretripClimatisation?> get() = _remotePreTripClimatizazion

    // Returns true for heating, auxiliary heating, cooling, ventilation and also COMPLETED. It
    // returns false for any other state, or when any link in the chain of nullable fields is null.
    fun isClimaRunning(): Boolean {
        return when (_remotePreTripClimatizazion.value?.climatisationStatus?.climatisationStatus?.state) {
            ClimatisationStatus.State.HEATING, ClimatisationStatus.State.HEATING_AUXILIARY, ClimatisationStatus.State.COOLING, ClimatisationStatus.State.VENTILATION, ClimatisationStatus.State.COMPLETED -> true
            else -> {
                false
            }
        }
    }

    internal val _remoteDepartureTime =
        MutableLiveData<RemoteDepartureTime?>()
    val remoteDepartureTime: LiveData<RemoteDepartureTime?> get() = _remoteDepartureTime

    internal val _shortTermTrip =
        MutableLiveData<List<TripUI>>()
    val shortTermTrip: LiveData<List<TripUI>> get() = _shortTermTrip

    // Starts as an Event holding false, so observers get a value before the dashboard has loaded.
    internal val _dashboardReady = MutableLiveData(Event(false))
    val dashboardReady: LiveData<Event<Boolean>> get() = _dashboardReady

    // The first battery timer comes from TIMER_1 with PROFILE_1, and the second from TIMER_2 with
    // PROFILE_2. Both start as null until getListTimerBattery or updateTimerBatery fills them.
    private val _firstTimerBattery = MutableLiveData<TimerBatteryModel?>(null)
    val firstTimerBattery: LiveData<TimerBatteryModel?> get() = _firstTimerBattery
    private val _secondTimerBattery = MutableLiveData<TimerBatteryModel?>(null)
    val secondTimerBattery: LiveData<TimerBatteryModel?> get() = _secondTimerBattery

    // The climatisation timers map TIMER_3 with PROFILE_3 and TIMER_4 with PROFILE_4. They are
    // filled by getListTimerClima or updateTimerClima.
    private val _firstTimerClima = MutableLiveData<TimerClimaModel?>(null)
    val firstTimerClima: LiveData<TimerClimaModel?> get() = _firstTimerClima
    private val _secondTimerClima = MutableLiveData<TimerClimaModel?>(null)
    val secondTimerClima: LiveData<TimerClimaModel?> get() = _secondTimerClima

    private val _climaTimerSettings = MutableLiveData<TimerClimaSettings?>()
    val climaTimerSettings: LiveData<TimerClimaSettings?> get() = _climaTimerSettings

    var showSettingsMenu: Boolean = false

    // Filled by the init block from the ownership record found for the vin, or left empty when
    // none is found. setListImages can replace it later.
    private var listImages: List<VehicleImage> = emptyList()
    fun getListImages(): List<VehicleImage> {
        return listImages
    }

    fun setListImages(list: List<VehicleImage>) {
        listImages = list
    }

    // Empty until setLicensePlateNumber is called. A successful updateLicensePlate calls it.
    private var licensePlateNumber: String = ""
    fun getLicensePlateNumber(): String {
        return licensePlateNumber
    }

    fun setLicensePlateNumber(value: String) {
        licensePlateNumber = value
    }

    // A plain field, not LiveData. getLoadCenterVTS writes it when its coroutine completes, so
    // getSecureCenter returns null until then.
    internal var secureCenter: SecureCenter? = null
    fun getSecureCenter(): SecureCenter? {
        return secureCenter
    }

    fun setSecureCenter(value: SecureCenter?) {
        secureCenter = value
    }

    // Starts as Empty. toggleQuickRAH moves it to Loading and then to Success or Failed; Failed
    // carries a translation key, not display text.
    private val _operationRahLoading = MutableLiveData<StatusEvent>(StatusEvent.Empty)
    val operationRahLoading: LiveData<StatusEvent> get() = _operationRahLoading

    // Each collect suspends for as long as its flow runs. That is why the last trips, the board
    // diaries and the drive-recorder videos each get their own coroutine: in one shared coroutine,
    // the first collect would block the other two.
    fun loadDashboardDataForCar() {
        loadDashboardData()
        viewModelScope.launch {
            // These collectors assign .value directly. That is allowed because viewModelScope
            // dispatches on the main thread.
            boardDiariesRepository.getLastTripsForVin(vin)
                .collect { trips ->
                    _bdTrips.value = trips
                }
        }
        viewModelScope.launch {
            boardDiariesRepository.getBoardDiariesForVin(vin)
                .collect { diaries ->
                    _boardDiaries.value = diaries
                }
        }

        viewModelScope.launch {
            driveRecorderRepository.getDriveRecorderByVin(vin)
                .collect { videos: List<VideoDriveRec> ->
                    _driveRecorderVideo.value = videos
                }
        }
    }

    // Stores the tracking data under fixed preference keys. The production year comes from
    // carInformation and may be null if that data has not loaded yet.
    fun setTrackingModel(modelName: String, modelType: String, modelFamily: String) {
        sharedPreferencesStorage.putString("selected_vin", vin)
        sharedPreferencesStorage.putString("car_model", modelName)
        val productionYear = carInformation.value?.vehicle?.productionYear
        sharedPreferencesStorage.putString("production_year", productionYear)
        sharedPreferencesStorage.putString("model_type", modelType)
        sharedPreferencesStorage.putString("generic_model", modelFamily)
    }

    // Removes the four model keys. The "selected_vin" key written by setTrackingModel is left in
    // place.
    fun removeTrackingCar() {
        sharedPreferencesStorage.removeKey("car_model")
        sharedPreferencesStorage.removeKey("model_type")
        sharedPreferencesStorage.removeKey("generic_model")
        sharedPreferencesStorage.removeKey("production_year")
    }

    // Initialises the vehicle in the remote-services repository. On success it starts the
    // long-running collectors; otherwise it waits for the vehicle to connect and calls itself
    // again.
    internal fun initConnectedVehicle() {
        viewModelScope.launch {
            // The saved state must hold a "vin" entry. If it is missing, the !! throws inside this
            // coroutine.
            val vin: String = savedStateHandle.get("vin")!!
            val foundCar = qualaZaRepository.init(vin)
            if (foundCar) {
                vehicleInitialized = true
                viewModelScope.launch {
                    // The service loader object is built with this view model and called at once
                    // through its invoke operator. It runs in its own coroutine, so it does not
                    // delay the collectors launched next.
                    ConnectedDashboardViewModelServiceLoader(this@ConnectedDashboardViewModel)()
                }
                viewModelScope.launch {
                    collectConnectionStatus()
                }
                viewModelScope.launch {
                    collectNotificationNotRead()
                }
                // restartPolling and getWarnings run as soon as the three coroutines above have
                // been launched. They do not wait for those coroutines to finish.
                qualaZaRepository.restartPolling()
                getWarnings()
            } else {
                // Only a start from a notification shows the loading indicator while the screen
                // waits. The flag is cleared so that a later retry does not show it again.
                if (isFromNotification) {
                    isFromNotification = false
                    showLoading()
                }
                // Waits until the vehicle shows up among the connected ones, then retries the setup
                qualaZaRepository.getConnectedVehicles().first {
                    // The first emission whose map holds the vin ends the wait, and
                    // initConnectedVehicle then starts a new coroutine that reruns init(vin).
                    it.get(vin) != null
                }
                // Each retry starts a fresh coroutine through initConnectedVehicle, and the
                // current one then ends. If the car is still not found, the retry waits again.
                initConnectedVehicle()
            }
        }
    }

    // Requests trips from midnight, in the device's time zone, on 1 January of
    // vehicleProductionYear onward, passing the user's length system.
    internal fun downloadShortTrip() {
        viewModelScope.launch {
            val varaDate =
                LocalDate.of(vehicleProductionYear, 1, 1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
            val startDate = Date(varaDate)
            val rtsResponse =
                qualaZaRepository.getRTS(startDate, false, userLengthSystem)
            if (rtsResponse is Result.Success) {
                // Sorts newest first by timestamp. sortedByDescending places trips with a null
                // timestamp at the end. Each trip is then mapped to its UI model using the user's
                // length system.
                _shortTermTrip.postValue(rtsResponse.data.sortedByDescending { it.timeStamp?.time }.map { item ->
                    TripUIMapper(userLengthSystem).mapTo(item)
                })
            } else {
                // On any result other than Success, an empty list is posted, so observers never
                // keep trips from an earlier load.
                _shortTermTrip.postValue(emptyList())
            }
        }
    }

    // The reload result is only logged; nothing is published to the UI.
    fun reloadOperationList() {
        viewModelScope.launch {
            val result = qualaZaRepository.reloadOperationList()
            Timber.i("reload ReloadOperationList : $result")
        }
    }

    // Does nothing while _lockStatus is null. The requested target state is the opposite of the
    // current lock status, and that target is passed as toActivate.
    fun toggleRemoteLockUnlock(sPin: String, isFromUnity: Boolean = false) {
        _lockStatus.value?.let { currentLockStatus ->
            if (!applicationContext.isInternetAvailable()) {
                // Without a network connection, a ConnectionException failure is reported at once
                // and no request is sent.
                handleOperationResult(
                    !currentLockStatus,
                    Result.Failed(OperationException.Companion.ConnectionException()),
                    _rluState,
                    QualaZaServiceType.RLU,
                )
            } else {
                // Each non-null emission from the toggle flow goes to handleOperationResult; null
                // emissions are skipped by the return@collect.
                viewModelScope.launch {
                    qualaZaRepository.toggleLockUnlock(
                        currentLockStatus,
                        sPin,
                        isFromUnity,
                    )
                        .collect { result ->
                            @Suppress("UNCHECKED_CAST")
                            handleOperationResult(
                                !currentLockStatus,
                                (result ?: return@collect) as Result<RemoteLockUnlock>,
                                _rluState,
                                QualaZaServiceType.RLU,
                            )
                            // After a success, SPIN migration is checked and the local lock flag
                            // is flipped. Because currentLockStatus was captured before the
                            // request, repeated success emissions all set the same value.
                            if (result is Result.Success) {
                                checkSPINVersion(sPin)
                                _lockStatus.value = !currentLockStatus
                            }
                        }
                }
            }
        }
    }

    // Starts a migration only when the stored SPIN version is exactly 1 and a SPIN was typed. A
    // null version counts as 0. For example, a version of 1 with the SPIN "1234" migrates, while a
    // version of 0 does not.
    internal fun checkSPINVersion(spin: String) {
        viewModelScope.launch {
            val isSpinVersionRequired = _isSpinSet.value ?: 0
            if (isSpinVersionRequired == 1 && spin.isNotEmpty()) {
                qualaZaRepository.checkSpinVersionMigration(spin)
            }
        }
    }

    fun isSearchPoiEnabled(): Boolean {
        return useCaseE2ENavigation.isSearchPoiEnabled()
    }

    // Honk and flash has no on/off state, so toActivate is passed as true. Offline, a
    // ConnectionException failure is reported immediately and nothing is sent.
    fun honkAndFlash(latitude: Double, longitude: Double, isFromUnity: Boolean = false) {
        if (!applicationContext.isInternetAvailable()) {
            handleOperationResult(
                true,
                Result.Failed(OperationException.Companion.ConnectionException()),
                _rhfState,
                QualaZaServiceType.RHF,
            )
        } else {
            viewModelScope.launch {
                qualaZaRepository.toggleHonkAndFlash(
                    latitude,
                    longitude,
                    isFromUnity,
                )
                    .collect { result ->
                        @Suppress("UNCHECKED_CAST")
                        handleOperationResult(
                            true,
                            (result ?: return@collect) as Result<RemoteHonkAndFlash>,
                            _rhfState,
                            QualaZaServiceType.RHF,
                        )
                    }
            }
        }
    }

    // _rahState must already hold a value, or the !! throws. The SPIN is sent only when the
    // heating service requires one; otherwise an empty string is sent. The current quick-heating
    // flag is passed to the repository.
    fun toggleQuickRAH(sPin: String, minutes: Int, isFromUnity: Boolean = false) {
        viewModelScope.launch {
            _operationRahLoading.value = StatusEvent.Loading
            val isQuickHeatingRunning = _rahState.value!!.isQuickHeatingRunning
            val sPinToUse = if (_rahState.value!!.requireSpin) sPin else ""
            val result = qualaZaRepository.toggleRemoteHeating(
                sPinToUse,
                true,
                minutes,
                isQuickHeatingRunning,
                isFromUnity = isFromUnity,
            )
            // A result that is neither Success nor Failed leaves the state at Loading. After a
            // success, checkSPINVersion receives the SPIN as the user typed it.
            if (result is Result.Success) {
                _operationRahLoading.value = StatusEvent.Success
                checkSPINVersion(sPin)
            } else if (result is Result.Failed) {
                _operationRahLoading.value = StatusEvent.Failed("stop_remote_heating_error_message")
            }
        }
    }


    // Curfew and speed alert are both switched off through toggleSpeedAlert. The only difference
    // is the service type attached to the loading and result events.
    fun disableCurfew(isCurfew: Boolean) {
        val serviceType =
            if (isCurfew) QualaZaServiceType.CURFEW else QualaZaServiceType.SPEED_ALERT
        showOperationLoading(false, serviceType)
        viewModelScope.launch {
            val result = qualaZaRepository.toggleSpeedAlert(
                speed = 0,
                timeActive = 0,
                isCurrentlyActive = true,
            )
            // The raw repository result is published as it is. By contrast, disableSpeedAlert and
            // disableValetAlert replace it with a fixed success or failure.
            _operationServiceStatus.value = Event(
                OperationStatus(
                    serviceType,
                    false,
                    result,
                )
            )
        }
    }

    // Sends speed and time as zero with isCurrentlyActive true, the same request disableCurfew
    // sends. The result is then reported as a fixed success or failure for SPEED_ALERT.
    fun disableSpeedAlert() {
        showOperationLoading(false, QualaZaServiceType.SPEED_ALERT)
        viewModelScope.launch {
            val result = qualaZaRepository.toggleSpeedAlert(
                speed = 0,
                timeActive = 0,
                isCurrentlyActive = true,
            )
            if (result is Result.Success) {
                Timber.i("toggleSpeed Success")
                showOperationSuccessful(false, QualaZaServiceType.SPEED_ALERT)
            } else if (result is Result.Failed) {
                showOperationFailure(false, QualaZaServiceType.SPEED_ALERT)
            }
        }
    }

    // All four alert parameters are null and the active flag is true. Only Success and Failed
    // results publish a final status.
    fun disableValetAlert() {
        showOperationLoading(false, QualaZaServiceType.VALET_ALERT)
        viewModelScope.launch {
            val result = qualaZaRepository.toggleValetAlert(
                null,
                null,
                null,
                null,
                true,
            )
            if (result is Result.Success) {
                showOperationSuccessful(false, QualaZaServiceType.VALET_ALERT)
            } else if (result is Result.Failed) {
                showOperationFailure(false, QualaZaServiceType.VALET_ALERT)
            }
        }
    }

    // The loading event is set inside the coroutine, but viewModelScope's immediate main
    // dispatcher runs this line before the method returns. Only a success refreshes the quick
    // actions.
    fun disableGeofece() {
        viewModelScope.launch {
            showOperationLoading(false, QualaZaServiceType.GEOFENCE)
            val result = qualaZaRepository.toggleGeofence(
                isCurrentlyActive = true,
            )
            if (result is Result.Success) {
                showOperationSuccessful(false, QualaZaServiceType.GEOFENCE)
                updateUnityQuickActionList()
            } else if (result is Result.Failed) {
                showOperationFailure(false, QualaZaServiceType.GEOFENCE)
            }
        }
    }

    // Sets the _loading event that isVSRNotLoading reads.
    private fun showLoading() {
        _loading.value = Event(true)
    }

    // Publishes an empty-string Success with the activation flag false for the given service type.
    private fun showOperationSuccessful(
        toActivate: Boolean,
        serviceType: QualaZaServiceType,
    ) {
        _operationServiceStatus.value = Event(
            OperationStatus(
                serviceType,
                false,
                Result.Success(""),
            )
        )
    }

    // Publishes a Failed result wrapping a Throwable with an empty message, again with the
    // activation flag false.
    private fun showOperationFailure(
        toActivate: Boolean,
        serviceType: QualaZaServiceType,
    ) {
        _operationServiceStatus.value = Event(
            OperationStatus(
                serviceType,
                false,
                Result.Failed<Unit>(Throwable("")),
            )
        )
    }

    // Unlike the two helpers above, this one passes toActivate through to the event. The UI can
    // then show which way the operation is going while it loads.
    private fun showOperationLoading(
        toActivate: Boolean,
        serviceType: QualaZaServiceType,
    ) {
        _operationServiceStatus.value = Event(
            OperationStatus(
                serviceType,
                toActivate,
                Result.Loading<Any>(),
            )
        )
    }

    // Every call publishes an operation status. Only a Success also copies its data into the
    // service's LiveData and rebuilds the quick actions, so Failed or Loading results leave the
    // service state unchanged. It assigns .value, so it must be called on the main thread.
    internal fun <T> handleOperationResult(
        toActivate: Boolean,
        result: Result<T>,
        serviceLiveData: MutableLiveData<T>,
        serviceType: QualaZaServiceType,
        customMessage: String? = null,
    ) {
        _operationServiceStatus.value = Event(
            OperationStatus(
                serviceType,
                toActivate,
                result,
                customMessage,
            )
        )
        if (result is Result.Success) {
            serviceLiveData.value = result.data
            updateUnityQuickActionList()
        }
    }

    // Builds local alerts from _vsrState. Each alert is inserted at index 0, so the list ends up
    // in reverse order of checking: trunk and bonnet alerts (last door first), then lights,
    // capote, sunroof, windows, and open doors last. These alerts do not pass through
    // filterWarning.
    private fun calculateExtraWarning(): ArrayList<WarningUI> {
        val listWarning = arrayListOf<WarningUI>()
        // Trunk and bonnet are left out here because the door loop at the end of this method gives
        // them their own warnings.
        val openDoors = _vsrState.value?.vehicleDoors?.filter {
            it.openStatus == VehicleDoorStatus.OPEN && it.door != VehicleDoorEnum.DOOR_TRUNK && it.door != VehicleDoorEnum.DOOR_BONNET
        }
            ?.map { door ->
                door.door.value
            }
        if (openDoors != null && openDoors.isNotEmpty()) {
            // The translated prefix is joined directly to the comma-separated translated door
            // names, with no space between them. A door whose value is V is looked up under the
            // key "door_v" in lower case. This description is already translated, unlike the keys
            // used by the other extra warnings.
            var descText = translateKey("desc_extra_doors")
                .let { text ->
                    val doors =
                        openDoors.map { doorName -> translateKey("door_${doorName}".lowercase()) }
                    text + doors.joinToString(",")
                }

            listWarning.add(
                0,
                WarningUI(
                    title = "title_extra_doors",
                    description = descText,
                    icon = "extra_doors",
                    null
                )
            )
        }
        // A front window counts as open only when its position is above 5, and a rear window only
        // above 8. For example, a front-left window at position 5 raises nothing, while one at 6
        // raises the warning. The capote is excluded here because it has its own check.
        if (true == _vsrState.value?.vehicleWindows
                ?.any { vehicleWindow ->
                    vehicleWindow.isOpen && ((vehicleWindow.window == WindowEnum.WINDOW_FL || vehicleWindow.window == WindowEnum.WINDOW_FR) && vehicleWindow.position > 5 || ((vehicleWindow.window == WindowEnum.WINDOW_RL || vehicleWindow.window == WindowEnum.WINDOW_RR) && vehicleWindow.position > 8)) && vehicleWindow.window != WindowEnum.CAPOTE
                }
            ) {
            listWarning.add(
                0,
                WarningUI(
                    title = "title_extra_windows",
                    description = "desc_extra_windows",
                    icon = "extra_windows",
                    null
                )
            )
        }
        // Only SUNROOF_1 and SUNROOF_3 are checked for the sunroof warning.
        if (true == _vsrState.value?.vehicleWindows
                ?.any { vehicleWindow ->
                    vehicleWindow.isOpen && (vehicleWindow.window == WindowEnum.SUNROOF_1 || vehicleWindow.window == WindowEnum.SUNROOF_3)
                }
        ) {
            listWarning.add(
                0,
                WarningUI(
                    title = "title_extra_sunroof",
                    description = "desc_extra_sunroof",
                    icon = "urus_warning_sunroof",
                    null
                )
            )
        }
        if (true == _vsrState.value?.vehicleWindows?.any { vehicleWindow ->
                vehicleWindow.isOpen && (vehicleWindow.window == WindowEnum.CAPOTE)
            }
        ) {
            listWarning.add(
                0,
                WarningUI(
                    title = "title_extra_capote",
                    description = "desc_extra_capote",
                    icon = "huracan_extra_capote_open",
                    null
                )
            )
        }
        if (true == _vsrState.value?.lightsOn) {
            listWarning.add(
                0,
                WarningUI(
                    title = "title_extra_lights",
                    description = "desc_extra_lights",
                    icon = "extra_lights",
                    null
                )
            )
        }

        // For an open trunk or bonnet, each model branch picks its own title, description and icon
        // keys, and else covers every other model. Two of the branches build identical warnings.
        _vsrState.value?.vehicleDoors?.forEach { door ->
            if (door.door == VehicleDoorEnum.DOOR_TRUNK && door.openStatus == VehicleDoorStatus.OPEN) {
                val warningUI =
                    when (carModel) {
                        CarModel.HURACAN -> WarningUI(
                            title = "title_huracan_extra_trunk",
                            description = "desc_huracan_extra_trunk",
                            icon = "huracan_extra_trunk",
                            null
                        )
                        CarModel.COUNTACH -> WarningUI(
                            title = "title_huracan_extra_trunk",
                            description = "desc_huracan_extra_trunk",
                            icon = "huracan_extra_trunk",
                            null
                        )

                        CarModel.AVENTADOR -> WarningUI(
                            title = "title_urus_extra_trunk",
                            description = "desc_urus_extra_trunk",
                            icon = "huracan_extra_bonnet",
                            null
                        )

                        else -> WarningUI(
                            title = "title_urus_extra_trunk",
                            description = "desc_urus_extra_trunk",
                            icon = "urus_extra_trunk",
                            null
                        )
                    }
                listWarning.add(
                    0,
                    warningUI
                )
            } else if (door.door == VehicleDoorEnum.DOOR_BONNET && door.openStatus == VehicleDoorStatus.OPEN) {
                val warningUI =
                    when (carModel) {
                        CarModel.HURACAN -> WarningUI(
                            title = "title_extra_trunk",
                            description = "desc_extra_trunk",
                            icon = "huracan_extra_bonnet",
                            null
                        )
                        CarModel.COUNTACH -> WarningUI(
                            title = "title_extra_trunk",
                            description = "desc_extra_trunk",
                            icon = "huracan_extra_bonnet",
                            null
                        )

                        CarModel.AVENTADOR -> WarningUI(
                            title = "title_extra_bonnet",
                            description = "desc_extra_bonnet",
                            icon = "huracan_extra_trunk",
                            null
                        )
                        else -> WarningUI(
                            title = "title_extra_bonnet",
                            description = "desc_extra_bonnet",
                            icon = "urus_extra_bonnet",
                            null
                        )
                    }
                listWarning.add(
                    0,
                    warningUI
                )
            }
        }
        return listWarning
    }

    // Keeps only the warnings that have a translated title and description and an existing icon
    private fun filterWarning(input: List<WarningUI>): List<WarningUI> {
        val listOriginal = arrayListOf<WarningUI>()
        input.forEach { warning ->
            val iconId = applicationContext.getDrawableIdByName(warning.icon)
            val titleTranslated = warning.title?.let { translateKey(it) }
            val descriptionTranslated = warning.description?.let { translateKey(it) }
            if (!titleTranslated.isNullOrEmpty() &&
                titleTranslated != warning.title &&
                !descriptionTranslated.isNullOrEmpty() &&
                descriptionTranslated != warning.description &&
                iconId != null && iconId != -1 && iconId != 0
            ) {
                listOriginal.add(warning)
            }
        }
        return listOriginal
    }

    /**
     * Merges the extra warnings computed from the vehicle status
     * with the mapped and filtered warnings of the vehicle
     */
    internal fun updateWarningList() {
        val extraWarning = calculateExtraWarning()

        // A Failed or null listWarning gives no server warnings, so only the extra warnings get
        // published.
        val warningList = if (listWarning is Result.Success) {
            (listWarning as Result.Success<List<Warning>>).data.map {
                warningUIMapper.mapTo(it)
            }
        } else listOf()

        Timber.i("getWarnings() ${warningList.size} filtred:${filterWarning(warningList).size}")

        // apply appends to the extra-warning list, so extra warnings stay first. Because sorting
        // is stable, the second sort decides the main order and priority breaks ties. Titles
        // without the "title_" prefix give true and come first, and null titles go last. For
        // example, B ("warn_b", priority 1) comes before A ("title_a", priority 2).
        val extraMergeList = extraWarning.apply {
            addAll(filterWarning(warningList).sortedByDescending {
                it.priority
            }.sortedByDescending {
                it.title?.startsWith("title_")?.not()
            })
        }

        // postValue lets this method be called from any thread.
        _warnings.postValue(extraMergeList)
    }

    // Keeps listening for the whole life of the view model. Both Success and Failed replace the
    // stored result and rebuild the list, so a failure removes earlier server warnings. Loading
    // emissions are ignored.
    private fun getWarnings() {
        viewModelScope.launch {
            qualaZaRepository.getWarningsFlow().collect { result ->
                when (result) {
                    is Result.Success -> {
                        listWarning = result
                        updateWarningList()
                    }

                    is Result.Failed -> {
                        listWarning = result
                        updateWarningList()
                    }

                    is Result.Loading -> {
                    }
                    else -> {}
                }
            }
        }
    }

    fun getCurrentUserPosition(): Location? {
        return currentUserPosition
    }

    fun setCurrentUserPosition(location: Location?) {
        currentUserPosition = location
    }

    // Stores the position in every case. distanceBetween writes the distance in metres to
    // results[0]; the array holds two values because the call may also write the initial bearing.
    // For example, 1234.6 m is rounded to 1235 before formatting in the user's length system. With
    // no car position, the previous distance string stays.
    fun setUserPosition(location: Location) {
        val results = FloatArray(2)
        currentUserPosition = location
        val carPosition: CarPosition? = _carFinder.value?.carPosition
        if (carPosition != null) {
            Location.distanceBetween(
                location.latitude,
                location.longitude,
                carPosition.latitude,
                carPosition.longitude,
                results
            )
            val distance = results[0]
            _userDistanceFromCar.value =
                UnitManager.getDistanceDashboard(distance.roundToInt(), userLengthSystem)
        }
    }

    // An empty id is sent when there is no user or no user id. The Boolean result is posted
    // wrapped in an Event.
    fun disconnectCar() {
        viewModelScope.launch {
            val result = qualaZaRepository.disconnectCar(user?.mbbUSerId ?: "")
            _disconnectCar.postValue(Event(result))
        }
    }

    fun getPairingCode() = qualaZaRepository.getPairingCode()

    // Polling and the location listener are stopped before super.onCleared().
    override fun onCleared() {
        qualaZaRepository.stopPolling()
        locationServices.stopLocationListener()
        super.onCleared()
    }

    // Ticking a trip adds it only if no selected trip has the same id. Unticking removes every
    // entry with that id. For example, ticking trip 7 twice still leaves one trip 7.
    fun updateSelectedBDTrips(trip: BDTripEntity, isChecked: Boolean) {
        if (isChecked) {
            val currentSelectedTrips = _selectedTrips.value?.toMutableList() ?: mutableListOf()
            if (!currentSelectedTrips.map { it.id }.contains(trip.id)) {
                currentSelectedTrips.add(trip)
            }
            _selectedTrips.postValue(currentSelectedTrips.toList())
        } else {
            val ids = _selectedTrips.value?.filter {
                it.id != trip.id
            }
            _selectedTrips.postValue(ids
                ?: emptyList())
        }
    }

    // Clears the selection and posts the current trips again, so list observers redraw without
    // ticks.
    fun resetSelectedBDTrips() {
        _selectedTrips.postValue(emptyList())
        val bdTrips = _bdTrips.value
        _bdTrips.postValue(bdTrips ?: emptyList())
    }

    fun isVSRNotLoading(): Boolean {
        // A null _loading counts as still loading, so this returns false. It reads the content
        // through peekContent.
        return !(_loading.value?.peekContent() ?: true)
    }

    // Returns true only for a SPIN version of 0 or 1. Null and any other number give false.
    fun isSpinNotSetOrNeedMigration(): Boolean {
        val isSpinSet = _isSpinSet.value
        return isSpinSet == 0 || isSpinSet == 1
    }

    // Picks a timer in this order: a programmed cyclic first timer, a programmed cyclic second
    // timer, any programmed first timer, any programmed second timer. For example, a programmed
    // single first timer and a programmed cyclic second timer return the second. If neither timer
    // is programmed, it returns null.
    fun getFirstBatteryTimerUtil(): TimerBatteryModel? {
        val first = firstTimerBattery.value?.isProgrammed
        val second = secondTimerBattery.value?.isProgrammed
        val firstIsCyclic = firstTimerBattery.value?.isCyclic
        val secondIsCyclic = secondTimerBattery.value?.isCyclic
        return when {
            firstIsCyclic == true && first == true -> {
                _firstTimerBattery.value
            }

            secondIsCyclic == true && second == true -> {
                _secondTimerBattery.value
            }

            first == true -> {
                _firstTimerBattery.value
            }

            second == true -> {
                _secondTimerBattery.value
            }

            else -> null
        }
    }

    // Returns the first climatisation timer if it is programmed, otherwise the second if that one
    // is, otherwise null.
    fun getFirstClimaTimerUtil(): TimerClimaModel? {
        val firstIsProgrammed = firstTimerClima.value?.isProgrammed
        val secondIsProgrammed = secondTimerClima.value?.isProgrammed
        return when {
            firstIsProgrammed == true -> firstTimerClima.value
            secondIsProgrammed == true -> _secondTimerClima.value
            else -> null
        }
    }

    // Builds both battery models from the current remote departure time data.
    // mapToTimerBatteryModel expects each timer to be present.
    fun getListTimerBattery() {
        _firstTimerBattery.value = mapToTimerBatteryModel(
            _remoteDepartureTime.value?.remoteDepartureTimer?.get(TimerId.TIMER_1),
            _remoteDepartureTime.value?.remoteDepartureTimeProfile?.get(TimerProfileId.PROFILE_1)
        )
        _secondTimerBattery.value = mapToTimerBatteryModel(
            _remoteDepartureTime.value?.remoteDepartureTimer?.get(TimerId.TIMER_2),
            _remoteDepartureTime.value?.remoteDepartureTimeProfile?.get(TimerProfileId.PROFILE_2)
        )
    }

    // Rebuilds both climatisation timers and the zone settings from the same departure data.
    // Timers 3 and 4 are used here, while timers 1 and 2 are the battery timers.
    internal fun getListTimerClima() {
        _firstTimerClima.value = mapToTimerClimaModel(
            _remoteDepartureTime.value?.remoteDepartureTimer?.get(TimerId.TIMER_3),
            _remoteDepartureTime.value?.remoteDepartureTimeProfile?.get(TimerProfileId.PROFILE_3)
        )
        _secondTimerClima.value = mapToTimerClimaModel(
            _remoteDepartureTime.value?.remoteDepartureTimer?.get(TimerId.TIMER_4),
            _remoteDepartureTime.value?.remoteDepartureTimeProfile?.get(TimerProfileId.PROFILE_4)
        )
        _climaTimerSettings.value =
            mapToClimaSettings(_remoteDepartureTime.value?.remoteDepartureTimersSettings?.climaterElementSettings)
    }

    // An idTimer of 1 updates the first timer, and any other value updates the second. The
    // settings are replaced even when the argument is null.
    fun updateTimerClima(
        idTimer: Int,
        timerClimaModel: TimerClimaModel?,
        climaterElementSettings: TimerClimaSettings?,
    ) {
        if (idTimer == 1) {
            _firstTimerClima.value = timerClimaModel
        } else {
            _secondTimerClima.value = timerClimaModel
        }
        _climaTimerSettings.value = climaterElementSettings
    }

    // Same rule as updateTimerClima: an id of 1 means the first timer, any other id means the
    // second.
    fun updateTimerBatery(idTimer: Int, timerBatteryModel: TimerBatteryModel?) {
        if (idTimer == 1) {
            _firstTimerBattery.value = timerBatteryModel
        } else {
            _secondTimerBattery.value = timerBatteryModel
        }
    }

    private fun mapToTimerModelBatteryMock(): TimerBatteryModel {
        val repeatDays = setOf(
            DayOfWeek.MONDAY,
            DayOfWeek.TUESDAY,
            DayOfWeek.WEDNESDAY,
            DayOfWeek.FRIDAY,
        )
        val frequencyList = listOf(
            DayOfWeek.MONDAY,
            DayOfWeek.TUESDAY,
            DayOfWeek.WEDNESDAY,
            DayOfWeek.THURSDAY,
        )
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm").parse("2024-02-03T22:00")
        val departureTime = Time.Deserializer.fromLocal(10, 20)
        val nightRateStart = Time.Deserializer.fromLocal(12, 0)
        val nightRateEnd = Time.Deserializer.fromLocal(15, 20)
        return TimerBatteryModel(
            true,
            DateUtils.getHoursAndMinutesFromTimer(departureTime),
            null,
            repeatDays.map { mapDayOfWeekToString(it) },
            frequencyList,
            true,
            true,
            true,
            DateUtils.getHoursAndMinutesFromTimer(nightRateStart),
            DateUtils.getHoursAndMinutesFromTimer(nightRateEnd)
        )
    }

    // Zone keys are remapped to seat positions and their values are kept. Null settings give a
    // null climaStatus with mirror heating off.
    private fun mapToClimaSettings(climaterElementSettings: ClimaterElementSettings?): TimerClimaSettings {
        return TimerClimaSettings(
            climaStatus = climaterElementSettings?.zoneSettings?.mapKeys {
                mapClimaterSettingsToClima(it.key)
            },
            isMirrorHeatingEnblaed = climaterElementSettings?.isMirrorHeatingEnabled ?: false
        )
    }

    // Front positions map to the top seats and rear positions to the bottom seats, keeping left
    // and right.
    private fun mapClimaterSettingsToClima(climaterPosition: ClimaterElementPosition): ClimaPosition =
        when (climaterPosition) {
            ClimaterElementPosition.FRONT_LEFT -> ClimaPosition.SEAT_TOP_LEFT
            ClimaterElementPosition.FRONT_RIGHT -> ClimaPosition.SEAT_TOP_RIGHT
            ClimaterElementPosition.REAR_LEFT -> ClimaPosition.SEAT_BOTTOM_LEFT
            ClimaterElementPosition.REAR_RIGHT -> ClimaPosition.SEAT_BOTTOM_RIGHT
        }

    // Expects a timer with a Single frequency. The departure gives both the textual time and the
    // raw date. The timer counts as programmed only when its status is PROGRAMMED.
    private fun mapToTimerClimaModel(
        timerSettings: Timer?,
        timerProfileSettings: TimerProfile?,
    ): TimerClimaModel {
        val frequencySingle =
            (timerSettings?.frequency as Timer.Frequency.Single).let { frequency ->
                DateUtils.getTextualTime(
                    frequency.departure
                ) to frequency.departure
            }
        return TimerClimaModel(
            time = frequencySingle.first,
            date = frequencySingle.second,
            isProgrammed = timerSettings.programmedStatus == Timer.ProgrammedStatus.PROGRAMMED,
            isClimaOperation = timerProfileSettings?.isOperationClimatisation ?: false,
        )
    }

    // A cyclic timer keeps its hours and minutes, has no date, and lists its weekdays both
    // translated and as DayOfWeek values. A single timer gets a textual time and a date, with
    // empty day lists. The night-rate times are formatted from the profile whichever kind the
    // timer is.
    private fun mapToTimerBatteryModel(
        timerSettings: Timer?,
        timerProfileSettings: TimerProfile?,
    ): TimerBatteryModel {
        val isCyclic = timerSettings?.frequency is Timer.Frequency.Cyclic
        var departure: String?
        var date: Date? = null
        if (isCyclic) {
            departure =
                DateUtils.getHoursAndMinutesFromTimer((timerSettings?.frequency as Timer.Frequency.Cyclic).departureTime)
        } else {
            (timerSettings?.frequency as Timer.Frequency.Single).let { it ->
                departure = DateUtils.getTextualTime(it.departure)
                date = it.departure
            }
        }
        return TimerBatteryModel(
            isCyclic = isCyclic,
            departureTime = departure,
            date = date,
            days = if (isCyclic) {
                (timerSettings?.frequency as Timer.Frequency.Cyclic).weekdays.map {
                    mapDayOfWeekToString(it)
                }.toList()
            } else {
                emptyList()
            },
            daysOriginalFormat = if (isCyclic) {
                (timerSettings?.frequency as Timer.Frequency.Cyclic).weekdays.toList()
            } else {
                emptyList()
            },
            isClimaActive = timerProfileSettings?.isOperationClimatisation
                ?: false,
            isProgrammed = timerSettings?.programmedStatus == Timer.ProgrammedStatus.PROGRAMMED,
            isPreferredChargedTime = timerProfileSettings?.nightRateActive,
            nightRateStart = DateUtils.getHoursAndMinutesFromTimer(timerProfileSettings?.nightRateStart),
            nightRateEnd = DateUtils.getHoursAndMinutesFromTimer(timerProfileSettings?.nightRateEnd)
        )
    }


    // Maps each weekday to its short translation key. The else branch is never taken, because all
    // seven values are covered.
    fun mapDayOfWeekToString(dayOfWeek: DayOfWeek): String {
        return when (dayOfWeek) {
            DayOfWeek.MONDAY -> translateKey("mon")
            DayOfWeek.TUESDAY -> translateKey("tue")
            DayOfWeek.WEDNESDAY -> translateKey("wed")
            DayOfWeek.THURSDAY -> translateKey("thu")
            DayOfWeek.FRIDAY -> translateKey("fri")
            DayOfWeek.SATURDAY -> translateKey("sat")
            DayOfWeek.SUNDAY -> translateKey("sun")
            else -> ""
        }
    }

    // The ownership id and vin fall back to empty strings when carInformation has not loaded. A
    // success publishes true, reloads the dashboard data and then stores the new plate locally.
    override fun updateLicensePlate(newLicensePlate: String) {
        viewModelScope.launch {
            val ownershipId = carInformation.value?.id ?: ""
            val vin = carInformation.value?.vehicle?.vin ?: ""
            ownershipRepository.updateOwnershipLicensePlate(ownershipId, vin, newLicensePlate)
                .collect { result ->
                    when (result) {
                        is ResultState.Success -> {
                            _updateLicensePlateProcess.value = ResultState.Success(true)
                            loadDashboardDataForCar()
                            setLicensePlateNumber(newLicensePlate)
                        }

                        is ResultState.Failure -> {
                            _updateLicensePlateProcess.value = ResultState.Failure(result.msg)
                        }

                        is ResultState.Loading -> {
                            _updateLicensePlateProcess.value = ResultState.Loading
                        }
                        else -> {}
                    }
                }
        }
    }

    // Exposes _updateLicensePlateProcess read-only to satisfy the override.
    override val updateLicensePlateProcess: LiveData<ResultState<Boolean>> get() = _updateLicensePlateProcess
    // Puts the process back to Initial so observers stop showing the last success or failure.
    override fun resetLicensePlateProcess() {
        _updateLicensePlateProcess.value = ResultState.Initial
    }

    // Starts vehicle initialisation first. The location listener, the vehicle image lookup and the
    // loading of saved locations each run in their own coroutine, so none of them waits for the
    // others.
    init {
        Timber.i("init")
        initConnectedVehicle()
        viewModelScope.launch {
            locationServices.startLocationListener()
        }
        viewModelScope.launch {
            val ownership = ownershipRepository.getOwnershipByVin(vin)
            listImages = ownership?.vehicle?.vehicleImagesList() ?: emptyList()
        }
        viewModelScope.launch {
            hereRepository.loadLocations()
        }
    }

    // True only when the last connection status posted is FULL_PRIVACY.
    fun isPrivacyModeActive(): Boolean {
        return connectionWithCarStatus.value == CarConnectionStatus.FULL_PRIVACY
    }

    // Heating and honk-and-flash entries are always added, and the honk flag is false. Lock and
    // climatisation entries are added only when their state exists and is not UNAVAILABLE. Any
    // entry whose unity id is null is then dropped, so a missing heating state removes its entry
    // too.
    internal fun updateUnityQuickActionList() {

        val list = arrayListOf(
            UnityQuickAction(
                _rahState.value?.unityId,
                _rahState.value?.isQuickHeatingRunning ?: false
            ),

            UnityQuickAction(
                _rhfState.value?.unityId,
                false
            )
        )

        if (_rluState.value != null && (_rluState.value?.status != QualaZaServiceStatus.UNAVAILABLE)) {
            list.add(
                UnityQuickAction(
                    _rluState.value?.unityId,
                    _lockStatus.value ?: false
                )
            )
        }

        if
            (_remotePreTripClimatizazion.value != null && (_remotePreTripClimatizazion.value?.status != QualaZaServiceStatus.UNAVAILABLE)) {
            list.add(
                UnityQuickAction(
                    _remotePreTripClimatizazion.value?.unityId,
                    isClimaRunning()
                )
            )
        }
        _quickActionList.postValue(list.filter { it.id != null })
    }

    fun isRTSEnabled(): Boolean {
        return qualaZaRepository.isRTSEnabled()
    }

    // A suspend function that assigns .value, so it must be called on the main thread. It stores
    // the address found for the given coordinates, which may be null.
    internal suspend fun getCarAddress(latitude: Double, longitude: Double) {
        _carAdress.value =
            useCaseE2ENavigation.getAdressByLocation(
                latitude,
                longitude
            )
    }

    fun isCarSupportVTS(): Boolean {
        return qualaZaRepository.hasVTS()
    }

    // The result goes into the plain secureCenter field, not a LiveData, so nothing observes the
    // change.
    fun getLoadCenterVTS() {
        viewModelScope.launch {
            val result = qualaZaRepository.loadVTSSecureCenter()
            secureCenter = result
        }
    }

    // Loading state for the quick heating operation. Failed carries a translation key for the
    // error message.
    sealed class StatusEvent {
        object Empty : StatusEvent()
        object Loading : StatusEvent()
        object Success : StatusEvent()
        class Failed(val error: String) : StatusEvent()
    }
}
