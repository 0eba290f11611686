/*
 * Drives the home screen. The init block starts many viewModelScope coroutines that collect
 * repository flows and push results into private MutableLiveData fields, which are exposed
 * read-only. The Pilopa, telemetry and board-diaries entry lists are rebuilt from shared mutable
 * state: listHomeCarInfo, listTripsVins, listBoardDiariesVins and the current _ownerships value.
 * Whichever flow emits recomputes the lists from whatever the other flows last stored. Navigation
 * goes through homePageNavigation, so setHomeNavigation must be called before notification or
 * dashboard handling can move the UI. Widget visibility and order are loaded from
 * SharedPreferencesStorage at construction and written back by saveWidgetPreferences.
 */
package qualaza.lamborghini.ui.homepage

import android.content.Context
import android.content.Intent
import android.location.Location
import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson

import qualaza.lamborghini.core.data.MarketPlaceRepository
import qualaza.lamborghini.core.data.MedalliaData
import qualaza.lamborghini.core.data.appimages.AppDynamicImagesRepository
import qualaza.lamborghini.core.data.board_diaries.BoardDiariesRepository
import qualaza.lamborghini.core.data.carcatalogue.EmissionRepository
import qualaza.lamborghini.core.data.connected_car.HomeCarInfo
import qualaza.lamborghini.core.domain.entities.appointment.Appointment
import qualaza.lamborghini.core.domain.entities.connected_car.CarConnectionStatus
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.domain.entities.memories.MemoryState
import qualaza.lamborghini.core.domain.entities.memories.recording.RecordingMemory
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipStatus
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.domain.entities.transaction.Transaction
import qualaza.lamborghini.core.domain.entities.user.User
import qualaza.lamborghini.core.domain.repository.CaringRepository
import qualaza.lamborghini.core.domain.repository.ChangelogsRepository
import qualaza.lamborghini.core.domain.repository.VirtualCarRepository
import qualaza.lamborghini.core.domain.repository.carcatalogue.CarCatalogueRepository
import qualaza.lamborghini.core.domain.repository.connected_car.ConnectedVehiclesRepository
import qualaza.lamborghini.core.domain.repository.dealer.DealerRepository
import qualaza.lamborghini.core.domain.repository.downloaddata.DownloadDataRepository
import qualaza.lamborghini.core.domain.repository.events.EventsRepository
import qualaza.lamborghini.core.domain.repository.memories.MemoriesRepository
import qualaza.lamborghini.core.domain.repository.memories.recording.MemoryRecordingRepository
import qualaza.lamborghini.core.domain.repository.news.NewsRepository
import qualaza.lamborghini.core.domain.repository.notification.NotificationRepository
import qualaza.lamborghini.core.domain.repository.opportunity.AppointmentRepository
import qualaza.lamborghini.core.domain.repository.ordertimeline.OrderStatusTimeLineRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository
import qualaza.lamborghini.core.domain.repository.pilopa.PilopaRepository
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage
import qualaza.lamborghini.core.domain.repository.telemetry.TelemetryRepository
import qualaza.lamborghini.core.domain.repository.translations.TranslationsRepository
import qualaza.lamborghini.core.domain.repository.under_maintenance.UnderMaintenanceRepository
import qualaza.lamborghini.core.domain.repository.user.UserRepository
import qualaza.lamborghini.core.domain.repository.virtual_manual.VirtualManualRepository
import qualaza.lamborghini.core.domain.use_case.LogoutUseCase
import qualaza.lamborghini.core.logging.QuartettLogging
import qualaza.lamborghini.core.model.network.DealerEntity
import qualaza.lamborghini.core.model.network.EmissionsEntity
import qualaza.lamborghini.core.model.network.UnderMaintenanceEntity
import qualaza.lamborghini.core.model.network.ownerships.PastOwnershipEntity
import qualaza.lamborghini.core.model.network.virtualcar.VirtualCarEntity
import qualaza.lamborghini.core.presentation.model.news.EventMapper
import qualaza.lamborghini.core.presentation.model.news.NewsMapper
import qualaza.lamborghini.core.presentation.model.news.NewsUI
import qualaza.lamborghini.core.presentation.model.ownership.OwnershipMapper
import qualaza.lamborghini.core.presentation.model.ownership.OwnershipUI
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.Exceptions
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.features.dynamic_contents.DynamicContentMapper
import qualaza.lamborghini.features.notification.NotificationData
import qualaza.lamborghini.ui.homepage.addwidget.AddWidgetItem
import qualaza.lamborghini.ui.homepage.notification_preferences.NotificationSharedPreference
import qualaza.lamborghini.ui.widget.pilopa.EntryPointDataHomeUI
import qualaza.lamborghini.widgets.common.HomeOwnershipAction
import qualaza.lamborghini.widgets.common.HomeWidgetType
import qualaza.lamborghini.widgets.common.WidgetUI
import qualaza.lamborghini.widgets.memories.HomePageMemoriesUI
import qualaza.lamborghini.widgets.virtual_manual.HomePageVirtualManualUI

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.ArrayList
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

import timber.log.Timber

class HomepageViewModel @Inject constructor(
    private val logoutUseCase: LogoutUseCase,
    internal val sharedPreferencesStorage: SharedPreferencesStorage,
    internal val ownershipRepository: OwnershipRepository,
    internal val newsRepository: NewsRepository,
    private val userRepository: UserRepository,
    private val notificationsRepository: NotificationRepository,
    private val pilopaRepository: PilopaRepository,
    internal val connectedVehiclesRepository: ConnectedVehiclesRepository,
    internal val telemetryRepository: TelemetryRepository,
    private val virtualCarRepository: VirtualCarRepository,
    private val memoriesRepository: MemoriesRepository,
    private val memoriesRecordingRepository: MemoryRecordingRepository,
    private val dealerRepository: DealerRepository,
    internal val virtualManualRepository: VirtualManualRepository,
    private val appointmentRepository: AppointmentRepository,
    internal val eventsRepository: EventsRepository,
    private val translationsRepository: TranslationsRepository,
    internal val orderStatusTimeLineRepository: OrderStatusTimeLineRepository,
    private val pastOwnershipRepository: PastOwnershipRepository,
    internal val downloadDataRepository: DownloadDataRepository,
    private val boardDiariesRepository: BoardDiariesRepository,
    private val marketPlaceRepository: MarketPlaceRepository,
    private val emissionRepository: EmissionRepository,
    val carCatalogueRepository: CarCatalogueRepository,
    val caringRepository: CaringRepository,
    private val changelogsRepository: ChangelogsRepository,
    private val appDynamicImagesRepository: AppDynamicImagesRepository,
    private val dynamicContentMapper: DynamicContentMapper,
    @ApplicationContext internal val applicationContext: Context,
    private val underMaintenanceRepository: UnderMaintenanceRepository
) : ViewModel() {

    // Every navigation call below goes through a safe call, so navigation requested while this is
    // null is silently dropped.
    internal var homePageNavigation: HomePageNavigation? = null

    // Replaces any earlier navigator; the view model keeps a reference to it until it is replaced
    // again.
    fun setHomeNavigation(homePageNavigation: HomePageNavigation) {
        this.homePageNavigation = homePageNavigation
    }

    // Filled only by the emissions collector started in init.
    internal val _emissions = MutableLiveData<EmissionsEntity>()
    val emissions: LiveData<EmissionsEntity>
        get() = _emissions

    // This one mapper instance turns Ownership into OwnershipUI in getOwnershipsFlow,
    // checkOwnershipNotification, processNotificationData's callees and getOwnershipUI.
    internal val ownershipMapper = OwnershipMapper()

    internal val newsMapper = NewsMapper()
    internal val eventMapper = EventMapper()

    // Read once when the view model is built; the returned value is exposed as is.
    val isPilopa500Error = pilopaRepository.isThere500Error()

    // Written by getOwnershipsFlow, sorted by status, and rewritten by setUpPilopaWidget. The
    // telemetry, board-diaries and getWidgets logic all read its current value.
    internal val _ownerships = MutableLiveData<List<OwnershipUI>>()
    val ownership: LiveData<List<OwnershipUI>>
        get() = _ownerships

    internal val _news = MutableLiveData<List<NewsUI>>()
    val news: LiveData<List<NewsUI>>
        get() = _news

    internal val _events = MutableLiveData<List<NewsUI>>()
    val events: LiveData<List<NewsUI>>
        get() = _events

    // Receives a previously listed redeemable event once it no longer appears among the home-page
    // events.
    internal val _redeemEvent = MutableLiveData<NewsUI>()
    val redeemEvent: LiveData<NewsUI>
        get() = _redeemEvent

    // Unread count computed in the notifications collector and delivered with postValue.
    internal val _notificationNotRead = MutableLiveData<Int>()
    val notificationNotRead: LiveData<Int>
        get() = _notificationNotRead

    // Built in setUpPilopaWidget from listHomeCarInfo cross-checked against _ownerships.
    internal val _pilopaVehicles = MutableLiveData<List<EntryPointDataHomeUI>>()
    val pilopaVehicles: LiveData<List<EntryPointDataHomeUI>>
        get() = _pilopaVehicles

    // Through asLiveData, the transactions flow is only collected while this LiveData has active
    // observers.
    val allTransactions: LiveData<List<Transaction>> = marketPlaceRepository.getAllTransactionFlow().asLiveData()

    internal val _telemetryCars = MutableLiveData<List<EntryPointDataHomeUI>>()
    val telemetryCars: LiveData<List<EntryPointDataHomeUI>>
        get() = _telemetryCars

    internal val _boardDiariesCars = MutableLiveData<List<EntryPointDataHomeUI>>()
    val boardDiariesCars: LiveData<List<EntryPointDataHomeUI>>
        get() = _boardDiariesCars

    // Kept current by the recording collector in init. startRecordingMemory reads its state to
    // choose between resuming and creating a new memory.
    var recordingMemory: RecordingMemory? = null
        internal set

    // Computed once at construction from memoriesRepository. This class never posts a new value
    // afterwards.
    private val _needGDriveAuth = MutableLiveData(Event(memoriesRepository.needAuthentication()))
    val needGDriveAuth: LiveData<Event<Boolean>>
        get() = _needGDriveAuth

    // getWidgets reads this to decide whether the FAVOURITE_DEALER widget is offered.
    internal val _favouriteDealers = MutableLiveData<List<DealerEntity>>()
    val favouriteDealers: LiveData<List<DealerEntity>>
        get() = _favouriteDealers

    internal val _memoryUI = MutableLiveData<List<HomePageMemoriesUI>>()
    val memoryUI: LiveData<List<HomePageMemoriesUI>>
        get() = _memoryUI

    internal val _user = MutableLiveData<User>()
    val user: LiveData<User>
        get() = _user

    internal val _virtualManuals = MutableLiveData<List<HomePageVirtualManualUI>>()
    val virtualManuals: LiveData<List<HomePageVirtualManualUI>>
        get() = _virtualManuals

    internal val _virtualCars = MutableLiveData<List<VirtualCarEntity>>()
    val virtualCars: LiveData<List<VirtualCarEntity>>
        get() = _virtualCars

    // Posted by reedmePassEvent whether or not the redeem call succeeded.
    private val _reedmePassResult = MutableLiveData<Event<Boolean>>()
    val reedmePassResult: LiveData<Event<Boolean>>
        get() = _reedmePassResult

    // Each read of this property converts the translations flow again and returns a new LiveData.
    val languageChanged: LiveData<String?>
        get() = translationsRepository.getLanguageChangedFlow().asLiveData()

    val comingAppointments: LiveData<List<Appointment>> =
        appointmentRepository.getComingAppointmentListFlow().asLiveData()

    // Set from the repository's full ownership list, and only when some ORDER ownership has
    // laPrima.
    internal val _laPrimaOwnerships = MutableLiveData<List<Ownership>>()
    val laPrimaOwnerships: LiveData<List<Ownership>>
        get() = _laPrimaOwnerships

    // Set only when at least one ownership has force enrolment enabled. This class never resets it
    // to an empty list.
    internal val _forceEnrollmentOwnerships = MutableLiveData<List<Ownership>>()
    val forceEnrollmentOwnerships: LiveData<List<Ownership>>
        get() = _forceEnrollmentOwnerships

    val serviceList = arrayListOf(
        "customer_care",
        "contact_squadra_corse",
        "tech_support_squadra_corse",
        "roadside_assistance"
    )

    private var userLocation: Location? = null
    // Latest emission of getHomeCarInfo. Until that first arrives, the list is empty and every
    // widget built from it shows no connected cars.
    var listHomeCarInfo: List<HomeCarInfo> = listOf()
    // Null until the trips flow emits. setUpBoardDiariesWidget treats null as "no vin has trips".
    internal var listTripsVins: List<String>? = null
    // Null until the board-diaries flow emits. A null value makes every board-diaries entry's flag
    // false.
    internal var listBoardDiariesVins: List<String>? = null
    // Built by prepareWidgetList. getWidgets returns nothing until that has been called.
    private var homePageWidgetList = listOf<AddWidgetItem>()
    // Filled once by loadWidgetList with one item per HomeWidgetType. saveWidgetPreferences
    // mutates these items in place.
    private var savedWidgetList = ArrayList<AddWidgetItem>()
    // Posted by the user collector in init, and only with true.
    internal val _needNotificationPreferences = MutableLiveData<Event<Boolean>>()
    val needNotificationPreferences: LiveData<Event<Boolean>>
        get() = _needNotificationPreferences
    // Stored as a string under a fixed preference key. A missing key reads as
    // NotificationSharedPreference.NOT_SET.toString().
    var notificationPermissionPreference: String
        get() = sharedPreferencesStorage.getString("HAS_NOTIFICATION_PERMISSION_COMPLETED")
            ?: NotificationSharedPreference.NOT_SET.toString()
        set(value) {
            sharedPreferencesStorage.putString("HAS_NOTIFICATION_PERMISSION_COMPLETED", value)
        }

    // Same scheme as the notification preference, with its own key and the same NOT_SET default.
    var locationPermissionPreference: String
        get() = sharedPreferencesStorage.getString("HAS_LOCATION_PERMISSION_COMPLETED")
            ?: NotificationSharedPreference.NOT_SET.toString()
        set(value) {
            sharedPreferencesStorage.putString("HAS_LOCATION_PERMISSION_COMPLETED", value)
        }


    // Loading flags come straight from the repositories' flows, converted with asLiveData.
    val loadingTelemetry =
        telemetryRepository.getTelemetryLoadingFlow().asLiveData()

    val loadingDiaries =
        boardDiariesRepository.getDiariesLoadingFlow().asLiveData()

    val spinVersions = connectedVehiclesRepository.getSpinVersions().asLiveData()

    // The three "seen at least once" flags start false and only ever go to true through the update
    // methods. They are not persisted, so a new view model starts them at false again.
    private val _hasSeenNotificationAtLeastOnce = MutableLiveData(false)
    val hasSeenNotificationAtLeastOnce: LiveData<Boolean>
        get() = _hasSeenNotificationAtLeastOnce

    private val _hasSeenLocationAtLeastOnce = MutableLiveData(false)
    val hasSeenLocationAtLeastOnce: LiveData<Boolean>
        get() = _hasSeenLocationAtLeastOnce

    private val _hasSeenMaintenanceAtLeastOnce = MutableLiveData(false)
    val hasSeenMaintenanceAtLeastOnce: LiveData<Boolean>
        get() = _hasSeenMaintenanceAtLeastOnce

    // Set to true at the start of logout, before the logout use case runs.
    private val _logout = MutableLiveData(false)
    val logout: LiveData<Boolean>
        get() = _logout

    // Loaded once in init; it may stay null.
    private val _underMaintenance = MutableLiveData<UnderMaintenanceEntity?>()
    val underMaintenance: LiveData<UnderMaintenanceEntity?>
        get() = _underMaintenance

    // Latest past ownership list. hasAnyOwnerships reads it, and the past-ownership collector
    // compares against it to detect the list becoming empty.
    internal var pastOwnerships: List<PastOwnershipEntity> = emptyList()
    // Snapshot from the previous ownership emission. getOwnershipsFlow compares the next emission
    // against it before replacing it.
    var currentOwnershipsForForcedEnrollment: List<Ownership> = emptyList()
    // Read in getOwnershipsFlow. While this list is empty, the marketplace re-fetch check there
    // never fires.
    var currentTransactionsForMarketplace: List<Transaction> = emptyList()

    init {
        Timber.i("init")
        // Runs synchronously before any coroutine starts, so savedWidgetList is filled before the
        // UI can ask about widget visibility or position.
        loadWidgetList()

        QuartettLogging.deleteCaringFile(applicationContext, "LogFiles", "caring_files_debug")

        // Captured by the user collector below. Because it is a local of this instance, the
        // preference prompt check happens at most once per view model.
        var alreadyCheckedNotification = false

        viewModelScope.launch {
            _underMaintenance.value = underMaintenanceRepository.getUnderMaintenance()
        }

        viewModelScope.launch {
            // Nothing is written when the repository returns null.
            val medaliaData = appDynamicImagesRepository.getMedaliaData()
            medaliaData?.let {
                saveDataMedalia(it)
            }
        }

        viewModelScope.launch {
            caringRepository.downloadCaring()
        }

        viewModelScope.launch {
            // Every step of the language chain is nullable, so the download may receive a null iso
            // code.
            changelogsRepository.downloadChangeLogs(userRepository.getUser()?.preferences?.userLanguage?.isoCode)
        }

        // Each Success updates _user and mirrors the user into preferences. A Failed result
        // carrying SessionExpiredException logs out, and every other failure is ignored.
        viewModelScope.launch {
            userRepository.getCurrentUser().collect { result ->
                if (result is Result.Success) {
                    val currentUser = result.data
                    _user.value = currentUser

                    setDataUser(currentUser)

                    // Ask for notification preferences only once per session
                    if (!alreadyCheckedNotification) {
                        alreadyCheckedNotification = true
                        // The 500 ms delay suspends this collector, so any later user emission is
                        // handled only after the check below finishes.
                        delay(500L)
                        // The flag is written true by updateUserNotificationPreferences. While it
                        // reads false, the prompt is requested.
                        val ask = !sharedPreferencesStorage.getBoolean("notification_preferences_set")
                        if (ask) {
                            _needNotificationPreferences.value = Event(ask)
                        }
                    }
                } else if (result is Result.Failed && result.throwable is Exceptions.SessionExpiredException) {
                    logout()
                }
            }
        }

        viewModelScope.launch {
            emissionRepository.getEmissions().collect {
                _emissions.value = it
            }
        }

        viewModelScope.launch {
            // If past ownerships go from non-empty to empty while the repository holds no current
            // ownership, the ownership collector is restarted after 200 ms. Example: the previous
            // list had 2 entries, the new data is null and the ownership list is empty, so
            // getOwnershipsFlow runs.
            pastOwnershipRepository.getPastOwnerships().collect { result ->
                if (result is Result.Success) {
                    val previousPastOwnership = pastOwnerships
                    // Null data is treated as an empty list.
                    pastOwnerships = result.data.orEmpty()

                    if (previousPastOwnership.isNotEmpty() && result.data.isNullOrEmpty() && ownershipRepository.getOwnershipList()
                            .isEmpty()
                    ) {
                        delay(200L)
                        getOwnershipsFlow()
                    }
                }
            }
        }

        viewModelScope.launch {
            // Collects with an empty body so the upstream keeps running for the scope's lifetime.
            // If the repository returns null, nothing is collected.
            memoriesRepository.getAllMemoriesCompleted()?.collect { }
        }

        viewModelScope.launch {
            memoriesRecordingRepository.getRecordingMemory().collect {
                recordingMemory = it
            }
        }

        viewModelScope.launch {
            newsRepository.getNewsList().collect { result ->
                if (result is Result.Success) {
                    // Null items are dropped before mapping. Failed results leave the previous
                    // news list in place.
                    _news.value = result.data.orEmpty().filterNotNull().map { newsMapper.mapTo(it) }
                }
            }
        }

        viewModelScope.launch {
            // The token is registered before the notifications subscription starts. Unread count
            // is the number of items with isRead false: 5 notifications with 2 read post 3.
            notificationsRepository.registerNotificationToken()
            notificationsRepository.getNotifications().map { notifications ->
                notifications.filter { !it.isRead }.size
            }.collect {
                _notificationNotRead.postValue(it)
            }
        }

        viewModelScope.launch {
            // These vins go to setUpTelemetryWidget without the connection-status filter that the
            // car-info and trips collectors apply.
            telemetryRepository.getTelemetryCars().collect {
                setUpTelemetryWidget(it)
            }
        }

        viewModelScope.launch {
            dealerRepository.getFavouriteDealersFlow().collect { result ->
                if (result is Result.Success) {
                    // Failures keep the previously shown dealers.
                    _favouriteDealers.value = result.data
                }
            }
        }

        viewModelScope.launch {
            appointmentRepository.downloadAppointments()
        }

        viewModelScope.launch {
            virtualCarRepository.getVirtualCarList().collect {
                _virtualCars.postValue(it)
            }
        }

        viewModelScope.launch {
            userRepository.getPicklist()
        }

        viewModelScope.launch {
            // Stores the car info, then rebuilds Pilopa (which also rebuilds board diaries) and
            // telemetry. Telemetry gets the trips vins whose car is not NOT_CONNECTED. Example:
            // trips A and B, with A CONNECTED and B NOT_CONNECTED, gives [A]. A null trips list
            // gives an empty list.
            connectedVehiclesRepository.getHomeCarInfo().collect {
                listHomeCarInfo = it
                setUpPilopaWidget()
                setUpTelemetryWidget(
                    listTripsVins?.filter { boardDiariesVin ->
                        it.any { telemetry ->
                            telemetry.vin == boardDiariesVin && telemetry.carConnectionStatus != CarConnectionStatus.NOT_CONNECTED
                        }
                    } ?: listOf())
            }
        }

        viewModelScope.launch {
            eventsRepository.getEventsList().collect { result ->
                if (result is Result.Success) {
                    // Only items flagged visibleInHomePage are shown. The rest of the partition is
                    // discarded.
                    val (eventsList, _) = result.data.partition { it.visibleInHomePage == true }
                    // mapNotNull drops events the mapper returns null for.
                    val eventsToShow = eventsList.mapNotNull { eventMapper.mapTo(it) }
                    // A redeemable event that disappears from the list has just been redeemed
                    val redeemPass = _events.value?.find { it.isCanRedeemPass == true }
                    // This compares against the list posted before this emission. Example: the
                    // previous list contained redeemable event X and the new list has no
                    // redeemable event, so X is posted to _redeemEvent.
                    if (redeemPass != null && eventsToShow.none { it.isCanRedeemPass == true }) {
                        _redeemEvent.postValue(redeemPass)
                    }
                    _events.postValue(eventsToShow)
                }
            }
        }

        viewModelScope.launch {
            virtualCarRepository.getVirtualCarList().collect {
                _virtualCars.postValue(it)
            }
        }

        viewModelScope.launch {
            // Nulls are dropped and the vins stored. The same connected-car filter as the car-info
            // collector is applied, so the telemetry result does not depend on which flow emitted
            // last.
            boardDiariesRepository.getTripsVins().collect {
                listTripsVins = it.filterNotNull()
                setUpTelemetryWidget(it.filterNotNull().filter { vin ->
                    listHomeCarInfo.any { carInfo ->
                        carInfo.vin == vin && carInfo.carConnectionStatus != CarConnectionStatus.NOT_CONNECTED
                    }
                })
            }
        }

        viewModelScope.launch {
            boardDiariesRepository.getBoardDiariesVins().collect {
                // Stored as emitted, then only the board-diaries widget is rebuilt.
                listBoardDiariesVins = it
                setUpBoardDiariesWidget()
            }
        }

        // The catalogue download runs on the IO dispatcher; every other init coroutine uses the
        // scope's default dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            carCatalogueRepository.downloadCarCatalogues()
        }
    }

    // Serialises three fields with a new Gson instance each time and stores each JSON string under
    // its own preference key.
    private fun saveDataMedalia(medallia: MedalliaData) {

        sharedPreferencesStorage.putString(
            "screen_views",
            Gson().toJson(medallia.screenViews)
        )
        sharedPreferencesStorage.putString(
            "actions",
            Gson().toJson(medallia.actions)
        )
        sharedPreferencesStorage.putString(
            "section",
            Gson().toJson(medallia.section)
        )
    }

    // Mirrors user fields into preferences on every user emission. The language iso code is stored
    // uppercased, so "en" is saved as "EN".
    internal fun setDataUser(user: User) {
        sharedPreferencesStorage.putString("name", user.name)
        sharedPreferencesStorage.putString("surname", user.surname)
        sharedPreferencesStorage.putString("user_id", user.appUserId)
        sharedPreferencesStorage.putString("user_mail", user.email)
        sharedPreferencesStorage.putString("user_phone", user.mobilePhone)
        sharedPreferencesStorage.putString(
            "user_language",
            user.preferences.userLanguage.isoCode.uppercase()
        )
        sharedPreferencesStorage.putString("user_country", user.country)
        sharedPreferencesStorage.putBoolean(
            "user_profile_privacy",
            user.notificationPreferences.profilePrivacyAccepted
        )
        sharedPreferencesStorage.putBoolean(
            "user_marketing_privacy",
            user.notificationPreferences.marketingPrivacyAccepted
        )
        sharedPreferencesStorage.putBoolean(
            "user_survey_notification",
            user.notificationPreferences.surveyNotification
        )
    }

    // Holds the running ownership collector so that each call to getOwnershipsFlow cancels the old
    // one before launching a new one.
    private var ownershipsJob: Job? = null

    // collectLatest cancels the block for an older emission, including its delays, when a newer
    // one arrives. When the block calls getOwnershipsFlow itself, it cancels its own job, which
    // stops at its next cancellable suspension point while the fresh job repeats the work.
    fun getOwnershipsFlow() {
        ownershipsJob?.cancel()
        ownershipsJob = viewModelScope.launch {
            ownershipRepository.getOwnershipsFlow()
                .collectLatest { ownerships ->
                    val newOwnershipUIList = ownerships.map { ownershipMapper.mapTo(it) }

                    // sortedBy uses each status's ordinal, and items with a null status sort
                    // first.
                    _ownerships.value = newOwnershipUIList.sortedBy {
                        it.status?.ordinal
                    }

                    val orderedOwnerships =
                        newOwnershipUIList.filter { it.status == OwnershipStatus.ORDER }
                    // Despite its name, this list holds only CONFIRMED items.
                    val confirmedOrDelivered =
                        newOwnershipUIList.filter { it.status in listOf(OwnershipStatus.CONFIRMED) }

                    // The published list comes from the repository's domain ownerships, not the
                    // mapped UI list.
                    if (orderedOwnerships.any { it.laPrima }) {
                        _laPrimaOwnerships.value =
                            ownershipRepository.getOwnershipList().filter { it.laPrima }
                    }

                    // Re-fetch rule: at least one CONFIRMED ownership exists, and some laPrima
                    // ownership from the previous snapshot has no CONFIRMED match by vin. Example:
                    // pending vin V1, confirmed only V2, so it restarts after 200 ms. This check
                    // must run before the snapshot is replaced below.
                    if (confirmedOrDelivered.isNotEmpty() && currentOwnershipsForForcedEnrollment.any { pending ->
                            pending.laPrima && !confirmedOrDelivered.any { confirmed ->
                                confirmed.vin == pending.vehicle?.vin
                            }
                        }) {
                        delay(200L)
                        getOwnershipsFlow()
                    }

                    // The snapshot is taken from the domain ownerships and compared on the next
                    // emission.
                    currentOwnershipsForForcedEnrollment =
                        ownerships.filter { it.vehicle?.isForceEnrolmentEnabled == true }
                    if (currentOwnershipsForForcedEnrollment.isNotEmpty()) {
                        _forceEnrollmentOwnerships.value =
                            ownershipRepository.getOwnershipList()
                                .filter { it.vehicle?.isForceEnrolmentEnabled == true }
                    }

                    // If a marketplace transaction has been activated there will be a new order for that
                    // vin. So get, again, ownership list
                    val newTransactionsForMarketplace =
                        marketPlaceRepository.getAllTransactionFlow().firstOrNull()
                    // Re-fetch when any known transaction's vin reappears with a different status
                    // value. Example: vin X moving from one status value to another triggers a
                    // restart after 200 ms.
                    if (currentTransactionsForMarketplace.isNotEmpty() && currentTransactionsForMarketplace.any { transaction ->
                            newTransactionsForMarketplace?.any {
                                it.vin == transaction.vin && it.status.value != transaction.status.value
                            } == true
                        }){
                        delay(200L)
                        getOwnershipsFlow()
                    }

                    // Runs after every ownership emission that gets this far.
                    pilopaRepository.downloadDdaData()
                    notificationsRepository.registerNotificationToken()
                }
        }
    }

    // Mutates the existing OwnershipUI objects in place, then reassigns the list so observers are
    // notified. If no ownership list exists yet, it sets an empty list.
    internal fun setUpPilopaWidget() {
        _ownerships.value = _ownerships.value?.map { ownershipUI ->
            val carInfo = listHomeCarInfo.firstOrNull {
                ownershipUI.vin == it.vin
            }
            // Position is available only with a non-null carPosition and exactly CONNECTED;
            // FULL_PRIVACY yields false. carInfo is non-null here through the first condition.
            ownershipUI.isCarPositionAvailable = carInfo?.carPosition != null &&
                    carInfo.carConnectionStatus == CarConnectionStatus.CONNECTED

            ownershipUI.operationListLoading = carInfo?.operationListLoading
            return@map ownershipUI
        } ?: emptyList()

        // A car becomes a Pilopa entry when it has isPilopaAvailable, is CONNECTED or
        // FULL_PRIVACY, and its vin matches a current ownership.
        val pilopaData: List<EntryPointDataHomeUI> = listHomeCarInfo.filter {
            it.isPilopaAvailable && (it.carConnectionStatus == CarConnectionStatus.CONNECTED || it.carConnectionStatus == CarConnectionStatus.FULL_PRIVACY) && _ownerships.value?.any { ownershipUI ->
                it.vin == ownershipUI.vin
            } == true
        }.map {
            EntryPointDataHomeUI(
                it.vin,
                it.carName,
                it.bleInformation != null,
                it.pilopaServiceStatus
            )
        }
        _pilopaVehicles.postValue(pilopaData)
        // Board diaries read the _ownerships just reassigned above, so they are rebuilt here as
        // well.
        setUpBoardDiariesWidget()
    }

    // Each vin is matched against ownerships that are connectible and whose model has telemetry,
    // and vins without a match are dropped. Output keeps the input order, duplicate vins give
    // duplicate entries, and a missing model name becomes "".
    internal fun setUpTelemetryWidget(listVins: List<String>) {
        var telemetryListUI = mutableListOf<EntryPointDataHomeUI>()
        listVins.forEach { vin ->
            val vehicle = ownership.value?.filter {
                // Reads the public ownership LiveData, which is the same object as _ownerships.
                it.isConnectible && CarModel.from(it.modelType).hasTelemetry()
            }?.firstOrNull {
                vin == it.vin
            }
            if (vehicle != null) {
                telemetryListUI += EntryPointDataHomeUI(
                    vin,
                    vehicle.model ?: "",
                    true
                )
            }
        }
        _telemetryCars.postValue(telemetryListUI.toList())
    }

    internal fun setUpBoardDiariesWidget() {
        // Selects vins of cars with board diaries enabled, present in listTripsVins and not
        // NOT_CONNECTED.
        val vehicles = listHomeCarInfo.filter {
            it.isBoardDiariesEnabled && listTripsVins?.contains(it.vin) == true && it.carConnectionStatus != CarConnectionStatus.NOT_CONNECTED
        }.map { it.vin }

        val boardDiariesUI = mutableListOf<EntryPointDataHomeUI>()

        // Entries follow the status-sorted ownership order. The third argument is true only when
        // the vin is in listBoardDiariesVins; example: eligible A and B with only A listed gives A
        // true, B false.
        _ownerships.value?.filter {
            it.vin in vehicles
        }?.map {
            boardDiariesUI += EntryPointDataHomeUI(
                it.vin ?: "",
                it.model ?: "",
                listBoardDiariesVins?.contains(it.vin) ?: false
            )
        }

        _boardDiariesCars.postValue(boardDiariesUI)
    }

    fun downloadOwnerships() {
        // Called directly, without launching a coroutine.
        ownershipRepository.downloadOwnershipsData()
    }

    fun downloadUserInformation() {
        viewModelScope.launch {
            val result = userRepository.downloadUserData()
            // Only SessionExpiredException leads to logout; other failures are ignored.
            if (result is Result.Failed && result.throwable is Exceptions.SessionExpiredException) {
                logout()
            }
        }
    }

    fun downloadTransaction() {
        viewModelScope.launch {
            val result = marketPlaceRepository.getHomepageTransactionsList()
            if (result is Result.Failed) {
                if (result.throwable is Exceptions.SessionExpiredException) {
                    logout()
                }
            } else if (result is Result.Success) {
                // Sends one analytics event per transaction, with null fields sent as empty
                // strings.
                result.data.forEach {
                    FirebaseUtils.sendEvent(
                        "HP_MARKETPLACE_TRANSACTION",
                        hashMapOf(
                            "model_type" to it.modelType.orEmpty(),
                            "generic_model" to it.genericModel.orEmpty(),
                            "production_year" to it.modelYear.orEmpty(),
                            "car_model" to it.vehicleName.orEmpty(),
                            "marketplace_product_code" to it.productCode.orEmpty(),
                            "marketplace_transaction_status" to it.status.value
                        )
                    )
                }
            }
        }
    }

    fun downloadDealers() {
        viewModelScope.launch {
            dealerRepository.downloadDealers()
        }
    }

    fun downloadPilopaDdaData() {
        viewModelScope.launch {
            pilopaRepository.downloadDdaData()
        }
    }

    fun shouldShowPilopaTutorial(): Boolean {
        val pilopaParkMeOutTutorial = sharedPreferencesStorage.getBoolean(
            "PILOPA_PARK_ME_OUT_TUTORIAL_READ"
        )
        val pilopaParkMeInTutorial = sharedPreferencesStorage.getBoolean(
            "PILOPA_PARK_ME_IN_TUTORIAL_READ"
        )
        val pilopaDontShowAgain = sharedPreferencesStorage.getBoolean(
            "PILOPA_TUTORIAL_DONT_SHOW_AGAIN"
        )
        // Shown while either tutorial is unread, unless "don't show again" is set. Example: out
        // read, in unread, not dismissed gives true; dismissed always gives false.
        return (!pilopaParkMeOutTutorial || !pilopaParkMeInTutorial) && !pilopaDontShowAgain
    }

    fun authenticationGDriveGranted(gDriveResultIntent: Intent) {
        viewModelScope.launch {
            // The same result Intent authorises both repositories, one after the other.
            memoriesRepository.setAuthorized(gDriveResultIntent)
            boardDiariesRepository.setAuthorized(gDriveResultIntent)
        }
    }

    fun startRecordingMemory(vin: String) {
        viewModelScope.launch {
            // Resumes only from PAUSED. A null, stopped or recording state starts a new memory for
            // the vin.
            if (recordingMemory?.state != MemoryState.PAUSED) {
                memoriesRecordingRepository.createNewMemory(vin)
            } else {
                memoriesRecordingRepository.setMemoryRecordingState(MemoryState.RECORDING)
            }
        }
    }

    fun pauseRecordingMemory() {
        viewModelScope.launch {
            memoriesRecordingRepository.setMemoryRecordingState(MemoryState.PAUSED)
        }
    }

    fun stopRecordingMemory() {
        viewModelScope.launch {
            memoriesRecordingRepository.setMemoryRecordingState(MemoryState.STOPPED)
        }
    }

    fun checkOwnershipNotification(
        vin: String,
        fromBackground: Boolean,
        homeOwnershipAction: HomeOwnershipAction? = null,
        serviceId: String? = null,
        notificationId: String? = null,
        taskId: String? = null,
        widgetQuickAction: String? = null
    ) {
        // Runs on the IO dispatcher, so the navigation callbacks below are invoked from that
        // dispatcher. An unknown vin ends the call with no navigation.
        viewModelScope.launch(Dispatchers.IO) {
            val ownership = ownershipRepository.getOwnershipByVinFromDB(vin) ?: return@launch
            if (fromBackground) {
                // Notifications opened from the background wait one second before navigating.
                delay(1000)
            }
            // Drive recorder video ready: open the video directly
            if (serviceId?.contains(QualaZaServiceType.DRIVE_RECORDER.serviceId) == true &&
                taskId?.lowercase(Locale.ROOT)?.contains("video_postprocess_ok") == true &&
                !notificationId.isNullOrEmpty() && TextUtils.isDigitsOnly(notificationId)
            ) {
                homePageNavigation?.goToDriveRecorderVideo(vin, notificationId.toInt())
                return@launch
            }
            // Here the service id is lowercased before matching, while the drive-recorder check
            // above matches it as received.
            if (serviceId?.lowercase(Locale.ROOT)
                    ?.contains(QualaZaServiceType.TELEMETRY.serviceId) == true &&
                !notificationId.isNullOrEmpty() && TextUtils.isDigitsOnly(notificationId)
            ) {
                homePageNavigation?.goToTelemetry(vin, notificationId.toInt())
                return@launch
            }
            // PAIRING and VTS open the dashboard with that action, and DRIVER_CARD opens
            // appointments. Any other action, or none, opens the dashboard as CLICKED, and only
            // these paths forward widgetQuickAction.
            homeOwnershipAction?.let {
                when (homeOwnershipAction) {
                    HomeOwnershipAction.PAIRING -> {
                        openDashboard(
                            ownershipMapper.mapTo(ownership),
                            HomeOwnershipAction.PAIRING,
                            true
                        )
                    }
                    HomeOwnershipAction.VTS -> {
                        openDashboard(
                            ownershipMapper.mapTo(ownership),
                            HomeOwnershipAction.VTS,
                            true
                        )
                    }
                    HomeOwnershipAction.DRIVER_CARD -> {
                        homePageNavigation?.goToAppointment(ownership)
                    }
                    else -> {
                        openDashboard(
                            ownershipMapper.mapTo(ownership),
                            HomeOwnershipAction.CLICKED,
                            true,
                            widgetQuickAction
                        )
                    }
                }
            } ?: run {
                openDashboard(
                    ownershipMapper.mapTo(ownership),
                    HomeOwnershipAction.CLICKED,
                    true,
                    widgetQuickAction
                )
            }
        }
    }

    fun marketplaceBannerClosed(vin: String) {
        FirebaseUtils.sendAction("close_marketplace_banner")
        // The flag is stored per vin; for vin "ABC" the key is marketplace_banner_closed_ABC.
        sharedPreferencesStorage.putBoolean("marketplace_banner_closed_$vin", true)
    }

    fun forcedEnrollmentBannerClosed(vinOrOrderNumber: String) {
        FirebaseUtils.sendAction("close_forced_enrollment_banner")
        sharedPreferencesStorage.putBoolean("forced_enrollment_banner_closed_$vinOrOrderNumber", true)
    }

    // A null vin is interpolated as the text "null" in the key.
    fun wasMarketplaceBannerHidden(vin: String?): Boolean {
        return sharedPreferencesStorage.getBoolean("marketplace_banner_closed_$vin")
    }

    fun wasForcedEnrollmentBannerHidden(vinOrOrderNumber: String): Boolean {
        return sharedPreferencesStorage.getBoolean("forced_enrollment_banner_closed_$vinOrOrderNumber")
    }

    internal fun openDashboard(
        ownershipUI: OwnershipUI,
        action: HomeOwnershipAction,
        isFromNotification: Boolean,
        widgetQuickAction: String? = null
    ) {
        homePageNavigation?.goToDashboard(
            action,
            ownershipUI,
            isFromNotification,
            widgetQuickAction
        )
    }

    // Runs on the IO dispatcher. Navigation happens only when the vin is present and found in the
    // database, but the analytics event at the end is always sent.
    fun processNotificationData(notificationData: NotificationData) {
        viewModelScope.launch(Dispatchers.IO) {
            val ownership = notificationData.vin?.let { ownershipRepository.getOwnershipByVinFromDB(it) }
            // The analytics parameters of the notification, from the fields NotificationData carries.
            val data: HashMap<String, String> = hashMapOf(
                FirebaseAnalytics.Param.ITEM_CATEGORY to notificationData.serviceId,
                FirebaseAnalytics.Param.END_DATE to notificationData.serviceId,
                FirebaseAnalytics.Param.VALUE to notificationData.notificationId
            )
            if (ownership != null) {
                // VTS notifications pass only the VTS action. All others forward service id,
                // notification id and task id so checkOwnershipNotification can route video or
                // telemetry links.
                if (data[FirebaseAnalytics.Param.ITEM_CATEGORY] == QualaZaServiceType.VTS.serviceId) {
                    checkOwnershipNotification(
                        ownership.vehicle?.vin ?: "",
                        fromBackground = notificationData.fromBackground,
                        homeOwnershipAction = HomeOwnershipAction.VTS
                    )
                } else {
                    checkOwnershipNotification(
                        ownership.vehicle?.vin ?: "",
                        fromBackground = notificationData.fromBackground,
                        serviceId = data[FirebaseAnalytics.Param.END_DATE],
                        notificationId = data[FirebaseAnalytics.Param.VALUE],
                        taskId = notificationData.taskId
                    )
                }
            }

            // checkOwnershipNotification launches its own coroutine, so this event may be sent
            // before that navigation runs.
            FirebaseUtils.sendEvent(notificationData.notificationType, data)
        }
    }

    fun processLaPrimaLink(notificationData: NotificationData) {
        viewModelScope.launch {
            //open Laprima Link
            openLaPrimaLink(notificationData)
        }
    }

    fun processDrivingExperienceLink(vin: String) {
        //open Driving Experince Link
        homePageNavigation?.goToDrivingExperience(vin)
    }

    fun reedmePassEvent(eventId: Int, code: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // After a successful redeem, page 1 of events is downloaded again. The events
            // collector may then see the redeemable event gone and post it to redeemEvent.
            val reedmeResult = eventsRepository.sendSCRedeemInvites(eventId, code)
            if (reedmeResult) {
                eventsRepository.downloadEvents(pageNumber = 1)
            }
            _reedmePassResult.postValue((Event(reedmeResult)))
        }
    }

    // Any Exception from the repository becomes null, the same as a missing transaction.
    suspend fun getExpiredTransactionById(id: String): Transaction? = try {
        marketPlaceRepository.getExpiredTransactionById(id)
    } catch (error: Exception) {
        null
    }

    suspend fun getActivatedTransactionById(id: String): Transaction? = try {
        marketPlaceRepository.getActivatedTransactionById(id)
    } catch (error: Exception) {
        null
    }

    fun isVtsDisabled(vin: String): Boolean {
        // The connected vehicle's VTS status wins over the locally stored flag
        val vtsService = connectedVehiclesRepository.getConnectedVehicle(vin)?.getVTSFromServicesList()
        // Example: a connected vehicle's VTS service with status OFF gives true. With no connected
        // vehicle or no VTS service, the stored VTS_STATUS_DISABLED_<vin> flag decides.
        return vtsService?.let { it.status == QualaZaServiceStatus.OFF }
            ?: sharedPreferencesStorage.getBoolean("VTS_STATUS_DISABLED_$vin")
    }

    fun downloadVirtualCars() {
        viewModelScope.launch {
            virtualCarRepository.downloadVirtualCars()
        }
    }

    fun isVideoDownloaded(url: String?): Boolean {
        // The preference key is the URL itself; a null URL gives false.
        return url?.let { sharedPreferencesStorage.getBoolean(it) } ?: false

    }

    fun setCurrentPosition(location: Location) {
        userLocation = location
    }

    fun shouldShowWidgetInHomePage(widgetType: HomeWidgetType): Boolean {
        // A widget type missing from the saved list counts as shown. That only happens if
        // loadWidgetList stopped early on an exception.
        return savedWidgetList.firstOrNull { widgetType == it.widgetType }?.isAdded ?: true
    }

    fun getWidgetPositionInHomePage(widgetType: HomeWidgetType): Int {
        // Falls back to the widget type's id as its position.
        return savedWidgetList.firstOrNull { widgetType == it.widgetType }?.position
            ?: widgetType.id
    }

    // For each widget type, visibility comes from getBooleanDefaultTrue(name) and position from
    // "<name>_position", defaulting to the type's id. An exception stops the loop, keeping the
    // items added so far. Items are appended, so this relies on running only once.
    private fun loadWidgetList() {
        try {
            for (widget in HomeWidgetType.values()) {
                Timber.i("loadWidgetList: " + sharedPreferencesStorage.getBooleanDefaultTrue(widget.name))
                Timber.i("loadWidgetList: " + (sharedPreferencesStorage.getInt("${widget.name}_position", widget.id)
                        ?: widget.id))
                savedWidgetList.add(
                    AddWidgetItem(
                        widget,
                        widget.title,
                        widget.canBeRemoved,
                        sharedPreferencesStorage.getBooleanDefaultTrue(
                            widget.name
                        ),
                        sharedPreferencesStorage.getInt("${widget.name}_position", widget.id)
                            ?: widget.id
                    )
                )
            }
        } catch (e: Exception) {
            Timber.e(e.localizedMessage)
        }
    }

    fun prepareWidgetList(list: List<WidgetUI>) {
        // Only types marked showInWidgetEditor are kept. Each takes its saved visibility and
        // position, defaulting to visible and the type id.
        homePageWidgetList = list.filter { it.widgetType.showInWidgetEditor }.map {
            val widgetType = it.widgetType
            AddWidgetItem(
                widgetType,
                widgetType.title,
                widgetType.canBeRemoved,
                savedWidgetList.firstOrNull { saved ->
                    saved.widgetType == it.widgetType
                }?.isAdded ?: true,
                savedWidgetList.firstOrNull { saved ->
                    saved.widgetType == it.widgetType
                }?.position ?: widgetType.id
            )
        }
    }

    // With addFavourites true it returns the visible widgets; with false it returns the hidden
    // ones, both sorted by position. FAVOURITE_DEALER is included only when favourite dealers are
    // non-empty and current ownerships exist; otherwise it is dropped from both results.
    fun getWidgets(addFavourites: Boolean = true): List<AddWidgetItem> {
        val noFavourites = homePageWidgetList.filter { it.widgetType != HomeWidgetType.FAVOURITE_DEALER }
        val hasFavouriteDealers =
            favouriteDealers.value != null && favouriteDealers.value!!.isNotEmpty() && hasOwnerships()
        return if (addFavourites) {
            if (hasFavouriteDealers) {
                homePageWidgetList.filter { it.isAdded }
                    .sortedBy { it.position }
            } else {
                noFavourites.filter { it.isAdded }
                    .sortedBy { it.position }
            }
        } else {
            if (hasFavouriteDealers) {
                homePageWidgetList.filter { !it.isAdded }
                    .sortedBy { it.position }
            } else {
                noFavourites.filter { !it.isAdded }
                    .sortedBy { it.position }
            }
        }
    }

    fun saveWidgetPreferences(widgetList: List<AddWidgetItem>) {
        // In-memory items are updated synchronously, so visibility queries see the change before
        // the preferences are written. Types absent from widgetList keep their values.
        savedWidgetList.forEach { saved ->
            widgetList.firstOrNull {
                saved.widgetType == it.widgetType
            }?.let {
                // Types hidden from the editor or not removable are forced visible whatever the
                // caller passed.
                saved.isAdded =
                    if (saved.widgetType.showInWidgetEditor && saved.widgetType.canBeRemoved) {
                        it.isAdded
                    } else true
                saved.position = it.position
            }
        }
        // Writes the same visibility rule and the position under the "<name>_position" key read by
        // loadWidgetList.
        viewModelScope.launch {
            widgetList.forEach { widget ->
                with(sharedPreferencesStorage) {
                    putBoolean(
                        widget.widgetType.name,
                        if (widget.widgetType.showInWidgetEditor && widget.widgetType.canBeRemoved) {
                            widget.isAdded
                        } else true
                    )
                    putInt("${widget.widgetType.name}_position", widget.position)
                }

            }
        }
    }

    fun logout() {
        viewModelScope.launch {
            // The flag is published first, then the use case runs, and navigation happens only
            // after it returns.
            _logout.value = true
            logoutUseCase.execute()
            homePageNavigation?.logout()
        }
    }

    fun removeTrackingCar() {
        // Clears the five preference keys of the selected car.
        sharedPreferencesStorage.removeKey("selected_vin")
        sharedPreferencesStorage.removeKey("car_model")
        sharedPreferencesStorage.removeKey("model_type")
        sharedPreferencesStorage.removeKey("generic_model")
        sharedPreferencesStorage.removeKey("production_year")
    }

    fun hasAnyOwnerships(): Boolean {
        // Unlike hasOwnerships, this also counts past ownerships and checks the repository list
        // for CONFIRMED or ORDER status.
        return pastOwnerships.isNotEmpty() || ownershipRepository.getOwnershipList()
            .any { it.status == OwnershipStatus.CONFIRMED || it.status == OwnershipStatus.ORDER }
    }

    fun hasOwnerships(): Boolean {
        // Is true only once the mapped ownership list has at least one item.
        return _ownerships.value?.isNotEmpty() == true
    }

    fun showPilopaLoading(): Boolean {
        // Qualifying ownerships must match the model checked here, be connectible and be of the
        // new model year.
        val hasPilopaVehicles = ownershipRepository.getOwnershipList().any {
            CarModel.from(it.vehicle?.modelType) == CarModel.URUS && it.isConnectible() && it.isNewModelYear()
        }
        if (hasPilopaVehicles) {
            // Loading is shown only while the Pilopa widget has nothing to display yet
            val widgetIsEmpty = _pilopaVehicles.value?.isEmpty() != false
            if (widgetIsEmpty) {
                val urusVins = ownershipRepository.getOwnershipList().filter {
                    CarModel.from(it.vehicle?.modelType) == CarModel.URUS && it.isConnectible() && it.isNewModelYear()
                }.map { it.vehicle?.vin }
                // Example: one qualifying vin whose car info has operationListLoading true, with
                // the Pilopa widget still empty, gives true.
                return listHomeCarInfo.filter {
                    urusVins.contains(it.vin)
                }.any {
                    it.operationListLoading
                }
            }
        }
        return false
    }

    fun updateUserNotificationPreferences(enabled: Boolean) {
        viewModelScope.launch {
            // The same value goes into all ten preference arguments.
            userRepository.updateUserNotificationPreferences(
                enabled,
                enabled,
                enabled,
                enabled,
                enabled,
                enabled,
                enabled,
                enabled,
                enabled,
                enabled
            )
            // Set after the update call returns, whatever its outcome. This stops the prompt in
            // later sessions because the user collector reads this flag.
            sharedPreferencesStorage.putBoolean(
                "notification_preferences_set",
                true
            )
        }
    }

    fun updateHasSeenMaintenanceAtLeastOnce() {
        // postValue allows these flags to be set from any thread.
        _hasSeenMaintenanceAtLeastOnce.postValue(true)
    }

    fun updateHasSeenNotificationAtLeastOnce() {
        _hasSeenNotificationAtLeastOnce.postValue(true)
    }

    fun updateHasSeenLocationAtLeastOnce() {
        _hasSeenLocationAtLeastOnce.postValue(true)
    }

    fun getOwnershipUI(ownership: Ownership): OwnershipUI {
        return ownershipMapper.mapTo(ownership)
    }
}
