package com.dorrabex.qualaza.home_page.presentation.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.beyond.beyond.domain.BeyondRepository
import com.dorrabex.qualaza.connectivity.domain.ConnectivityObserver
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.BiometricDataStoreHandler
import com.dorrabex.qualaza.core.domain.dynamic_documents.DynamicLegalDocumentsRepository
import com.dorrabex.qualaza.core.domain.local.GeolocationDataSource
import com.dorrabex.qualaza.core.domain.phrase.TranslationsRepository
import com.dorrabex.qualaza.core.domain.storage.Cancellable
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.presentation.utils.WidgetsWorkersManualSynchronizationManager
import com.dorrabex.qualaza.dealer.domain.repository.DealerRepository
import com.dorrabex.qualaza.garage.domain.GarageCache
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.home_page.domain.event_manager.HomePageEventManager
import com.dorrabex.qualaza.home_page.domain.repository.AppInfoRepository
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.home_page.domain.state.AppSessionState
import com.dorrabex.qualaza.home_page.presentation.events.DashboardEvents
import com.dorrabex.qualaza.home_page.presentation.maintenance.MaintenanceService
import com.dorrabex.qualaza.home_page.presentation.states.HomePageScreenState
import com.dorrabex.qualaza.home_page.presentation.utils.CoilImagePrefetcher
import com.dorrabex.qualaza.home_page.presentation.utils.LastUpdateMessageUtils
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.utils.VehicleStatusWidgetWorkerUtils
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import com.dorrabex.qualaza.vehicle_information.domain.repositories.CarCatalogueRepository
import com.dorrabex.qualaza.vehicle_information.domain.repositories.VehicleConfigurationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType
import com.dorrabex.qualaza.connectivity.domain.getServiceState
import com.dorrabex.qualaza.connectivity.services.CarFinderServiceState
import com.dorrabex.qualaza.connectivity.services.RemoteBatteryServiceState
import com.dorrabex.qualaza.connectivity.services.RtsServiceState
import com.dorrabex.qualaza.connectivity.services.VsrServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.HonkAndFlashServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.LockUnlockServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.RemoteHeatingServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.RemotePreTripClimaServiceState
import com.dorrabex.qualaza.connectivity.services.vts.VtsServiceState
import com.dorrabex.qualaza.core.domain.memories.MemoryRecordingManager
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.presentation.states.update
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicle
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.profile.data.models.UserAddressDTO
import com.dorrabex.qualaza.profile.domain.models.UserInfo
import com.dorrabex.qualaza.profile.domain.models.buildPhoneForApi
import com.dorrabex.lamborghini_design_system.permission_manager.PermissionStatus
import kotlinx.coroutines.flow.collectLatest
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.delay
import com.dorrabex.qualaza.home_page.domain.models.Detail
import com.dorrabex.qualaza.home_page.domain.models.DetailType
import android.location.Location
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.kmToMil
import com.dorrabex.qualaza.core.data.unit_measure.kmhToMph
import com.dorrabex.qualaza.core.data.unit_measure.mtToKm
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.memories.domain.models.MemoryLocation
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.isActive
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicleStatus
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.home_page.presentation.states.startLoading
import com.dorrabex.qualaza.home_page.presentation.states.stopLoading
import com.dorrabex.qualaza.connectivity.services.toLatLng
import com.dorrabex.qualaza.core.data.networking.utils.ConnectorType
import com.dorrabex.qualaza.core.domain.dynamic_documents.LegalDocumentType
import com.dorrabex.qualaza.core.domain.local.GeolocationAddress
import com.dorrabex.qualaza.core.presentation.components.getCoveredCarPlaceholderResource
import com.dorrabex.qualaza.core.presentation.utils.VehicleOrientation
import com.dorrabex.qualaza.home_page.domain.models.Connectivity
import com.dorrabex.qualaza.home_page.presentation.states.resetVehicleDistance
import technology.cariad.cat.mbb.common.Coordinate
import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.connectivity.utils.isExpired
import com.dorrabex.qualaza.connectivity.utils.isExpiring
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.home_page.domain.models.UpdateVehicleInfoRequestBody
import com.dorrabex.qualaza.home_page.presentation.states.updatePlate
import com.dorrabex.qualaza.garage.domain.models.DealerDetails

/**
 * Constructor parameters declared internal rather than private can be reached by other code in the
 * same module, such as the helper objects this class builds with this@HomePageViewModel.
 * memoryRecordingManager has no val, so it exists only while the object is being constructed and
 * is read only inside the init block.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class HomePageViewModel(
    private val dashboardRepository: DashboardRepository,
    internal val userRepository: UserRepository,
    private val connectivityRepository: ConnectivityRepository,
    internal val geolocationDataSource: GeolocationDataSource,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val lastUpdateMessageUtils: LastUpdateMessageUtils,
    internal val preferencesManager: PreferencesManager,
    memoryRecordingManager: MemoryRecordingManager,
    private val carCatalogueRepository: CarCatalogueRepository,
    private val appInfoRepository: AppInfoRepository,
    private val translationsRepository: TranslationsRepository,
    private val dealerRepository: DealerRepository,
    private val garageRepository: GarageRepository,
    private val garageCache: GarageCache,
    internal val vehicleStatusWidgetWorkerUtils: VehicleStatusWidgetWorkerUtils,
    private val widgetsWorkersManualSynchronizationManager: WidgetsWorkersManualSynchronizationManager,
    private val maintenanceStatus: MaintenanceService,
    private val homePageEventManager: HomePageEventManager,
    private val connectivityObserver: ConnectivityObserver,
    internal val appSessionState: AppSessionState,
    private val imagePrefetcher: CoilImagePrefetcher,
    private val appScope: CoroutineScope,
    internal val biometricDataStoreHandler: BiometricDataStoreHandler,
    private val yourConfigurationRepository: VehicleConfigurationRepository,
    private val dynamicLegalDocumentsRepository: DynamicLegalDocumentsRepository,
    private val beyondRepository: BeyondRepository,
) : ViewModel() {

    // Kept only in memory, so the onboarding and changelog step at the end of the permission gate
    // runs at most once for each instance of this view model, however many times the gate is
    // re-entered by the permission callbacks.
    private var hasRunPostPermissionFlow = false
    // Handle returned by preferencesManager.observeString in handleLastUpdateStatus; it is not a
    // coroutine, so viewModelScope does not stop it and onCleared cancels it by hand.
    private var lastDateObserverCancellable: Cancellable? = null
    // The one-minute refresh loop started by handleLastUpdateStatus; its isActive check there
    // keeps a second loop from being started while this one runs.
    private var lastUpdateIntervalJob: Job? = null

    // Set to true only when onboarding content has just been sent, so the changelog is not shown
    // on top of it; onDashboardResumed consumes the flag and runs the changelog check afterwards.
    private var pendingChangelogCheck = false

    // Single source of the screen state. It is internal so the collector and loader helpers built
    // with this instance can write to it; the public side sees only the read-only
    // homePageScreenState below.
    internal val _homePageScreenState = MutableStateFlow(HomePageScreenState())
    val homePageScreenState = _homePageScreenState.asStateFlow()

    // Each service state below is derived with getServiceState from the same
    // connectedVehicleStateFlow, for one ConnectedServiceType, tied to viewModelScope, with a
    // freshly built state object passed as defaultStateValue. They all follow whichever vehicle
    // the connectivity repository currently holds, so they change when reloadDashboard resets or
    // connects a vehicle.
    val vsrServiceState = connectivityRepository.connectedVehicleStateFlow.getServiceState(
        scope = viewModelScope,
        type = ConnectedServiceType.VSR,
        defaultStateValue = VsrServiceState()
    )

    val honkAndFlashServiceState =
        connectivityRepository.connectedVehicleStateFlow.getServiceState(
            scope = viewModelScope,
            type = ConnectedServiceType.HONK_AND_FLASH,
            defaultStateValue = HonkAndFlashServiceState()
        )
    // Property initializers run in declaration order before the init block, so this reads the
    // temperature system of a brand-new HomePageScreenState(), not the user's preference that
    // updateMeasurementSystem writes into the state later.
    val remotePreTripClimaServiceState =
        connectivityRepository.connectedVehicleStateFlow.getServiceState(
            scope = viewModelScope,
            type = ConnectedServiceType.REMOTE_CLIMA,
            defaultStateValue = RemotePreTripClimaServiceState(temperatureMeasurementSystem = _homePageScreenState.value.temperatureMeasurementSystem)
        )

    val lockUnlockServiceState =
        connectivityRepository.connectedVehicleStateFlow.getServiceState(
            scope = viewModelScope,
            type = ConnectedServiceType.LOCK_UNLOCK,
            defaultStateValue = LockUnlockServiceState()
        )

    val carFinderServiceState =
        connectivityRepository.connectedVehicleStateFlow.getServiceState(
            scope = viewModelScope,
            type = ConnectedServiceType.CAR_FINDER,
            defaultStateValue = CarFinderServiceState()
        )

    val rtsServiceState =
        connectivityRepository.connectedVehicleStateFlow.getServiceState(
            scope = viewModelScope,
            type = ConnectedServiceType.RTS,
            defaultStateValue = RtsServiceState()
        )
    val remoteBatteryServiceState =
        connectivityRepository.connectedVehicleStateFlow.getServiceState(
            scope = viewModelScope,
            type = ConnectedServiceType.REMOTE_BATTERY,
            defaultStateValue = RemoteBatteryServiceState()
        )

    val remoteHeatingServiceState =
        connectivityRepository.connectedVehicleStateFlow.getServiceState(
            scope = viewModelScope,
            type = ConnectedServiceType.REMOTE_HEATING,
            defaultStateValue = RemoteHeatingServiceState()
        )

    val vtsState = connectivityRepository.connectedVehicleStateFlow.getServiceState(
        scope = viewModelScope,
        type = ConnectedServiceType.VTS,
        defaultStateValue = VtsServiceState()
    )

    // A Channel built without a capacity is a rendezvous channel, so every send in this class
    // suspends until the UI takes the event; receiveAsFlow hands each event to exactly one
    // collector, so events are not replayed to a second collector or after being consumed.
    internal val _eventsChannel = Channel<DashboardEvents>()
    val events = _eventsChannel.receiveAsFlow()

    // Internet status flow bound to viewModelScope, so its observation ends when the view model is
    // cleared.
    val isInternetAvailable = connectivityObserver
        .observeInternetConnectionStatusIn(viewModelScope)

    // Property initializers above have already run here, so the service-state flows and the events
    // channel exist before any coroutine launched below can use them.
    init {
        // Started first so that events published by homePageEventManager are handled from the
        // beginning.
        observeEvents()

        // The force-update check, the maintenance check and the profile synchronisation run in
        // separate coroutines, so a slow or failing network call in one does not hold back the
        // others.
        viewModelScope.launch {
            checkForceUpdate()
        }

        viewModelScope.launch {
            checkSystemStatus()
        }

        viewModelScope.launch {
            // Synchronises language and measurement preferences from the server profile into local
            // storage; on Result.Error nothing in this block happens and the local settings stay
            // as they are.
            val userResult = userRepository.fetchUserData()
            when (userResult) {
                is Result.Success -> {
                    // Set user preferred language if available and different from current language
                    userResult.data.language?.takeIf { it.isNotBlank() }?.let { preferredLanguage ->
                        val currentLanguage = translationsRepository.currentLanguage.first()

                        if (preferredLanguage != currentLanguage) {
                            // Update the app language
                            translationsRepository.changeLanguage(preferredLanguage)
                        }
                    }

                    // Handle measurement systems
                    val userMeasurementSystem =
                        userResult.data.preferences?.units?.lengthSystemOfMeasurement
                    val userPreferencesMeasurementSystem =
                        userPreferencesRepository.getLengthMeasurementSystemPreference()
                    // A null server value never overwrites the local preference; a write happens
                    // only when the server holds a value and it differs from the stored one.
                    if (userMeasurementSystem != userPreferencesMeasurementSystem && userMeasurementSystem != null) {
                        userPreferencesRepository.setLengthMeasurementSystemPreference(
                            userMeasurementSystem
                        )
                    }

                    // Select temperature measurement system based on user preferences
                    val userTemperatureSystem =
                        userResult.data.preferences?.units?.temperatureSystemOfMeasurement
                    val userPreferencesTemperatureSystem =
                        userPreferencesRepository.getTemperatureMeasurementSystemPreference()

                    // Same rule as for length: a null server temperature system keeps the local
                    // one.
                    if (userTemperatureSystem != userPreferencesTemperatureSystem && userTemperatureSystem != null) {
                        userPreferencesRepository.setTemperatureMeasurementSystemPreference(
                            userTemperatureSystem
                        )
                    }

                    // Set appUserId from user profile data
                    val userAppUserId = userResult.data.appUserId
                    // Flag users whose profile country is Germany
                    val userCountry = userResult.data.country?.lowercase() ?: ""

                    // Both fields are written in one update call, so the screen sees the user id
                    // and the country flag change together.
                    _homePageScreenState.update(
                        userId = userAppUserId,
                        isDE = userCountry == "de"
                    )
                }

                is Result.Error -> {}
            }
        }

        viewModelScope.launch {
            observeReadEvents()
        }

        // Fetch picklists data
        fetchPicklists()

        // Loads the stored length and temperature systems into the state in a coroutine of its
        // own, separately from the profile synchronisation above.
        updateMeasurementSystem()

        // The collector is registered before loadDashboardData starts fetching, so the dashboard
        // snapshot produced by the fetch is picked up by it.
        collectDashboardData()
        loadDashboardData()

        // Starts both the stored-date observer and the one-minute ticker that keep the last-update
        // message current.
        handleLastUpdateStatus()

        collectVehicleInfoData()

        // Observe memory recording state
        memoryRecordingManager.state
            .onEach { state ->
                val wasMemoryRecording = _homePageScreenState.value.isMemoryRecording
                // Value and unit are joined without a separator, e.g. speed 12 with unit "km/h"
                // gives "12km/h"; the distance label below is built the same way.
                val speedLabel =
                    "${state.memoryRecordingSpeed}${state.memoryRecordingSpeedUnit}"
                val distanceLabel =
                    "${state.memoryRecordingDistance}${state.memoryRecordingDistanceUnit}"

                // wasMemoryRecording is read before this update, so the comparison is between the
                // previous state and the newly emitted recording state.
                _homePageScreenState.update(
                    memoryRecordingTime = state.recordingTime,
                    isMemoryRecording = state.isRecording,
                    isMemoryRecordingInProgressTopSheetVisible = when {
                        // The top sheet is opened only on the change from not recording to
                        // recording, closed whenever recording stops, and null is passed while
                        // recording simply continues, so a sheet the user dismissed during
                        // recording is not reopened by each new emission.
                        state.isRecording && !wasMemoryRecording -> true
                        !state.isRecording -> false
                        else -> null
                    },
                    memoryRecordingSpeed = speedLabel,
                    memoryRecordingDistance = distanceLabel
                )
            }
            .launchIn(viewModelScope)

        // Fetches the unread notification count once at start; loadDashboardData fetches it again
        // on every load or refresh.
        getNotifications()
        
        checkLocationAndSession()
    }

    // Read from the repository's flow on each access and not cached, so it is null whenever no
    // vehicle is connected, for example right after reloadDashboard has reset the connected
    // vehicle.
    val currentConnectedVehicle: ConnectedVehicle?
        get() = connectivityRepository.connectedVehicleStateFlow.value

/* ── consolidated runtime-permission gate ─────────────────────── */
    fun handleInitialPermissionModalsAppearance(
        shouldShowLocationPermissionRational: Boolean,
        isNotificationPermissionAlreadyGranted: Boolean = false,
    ) {
        // Each call decides at most one modal. Priority is notification, then location, then
        // biometric; only when none is needed does it run the onboarding and changelog step, once
        // per instance. The result and "seen" callbacks below store their flag and call this
        // method again, so the user is walked through the modals one at a time.
        viewModelScope.launch {
            /* 1️⃣  look exactly once per flag */

            var shouldShowNotificationModalLocal = !preferencesManager.getBooleanOnce(
                "has_seen_notification_permissions_modal",
                false
            )
            val shouldShowLocationPermissionModalLocal = !preferencesManager.getBooleanOnce(
                "has_seen_location_permissions_modal",
                false
            )
            // Both loaders run concurrently as child coroutines while the preference checks below
            // proceed; their results are awaited only just before the location and biometric
            // decisions that need them.
            val hasAskedLocationPermissionOnceDeferred = async {
                AskedForLocationPermissionLoader(this@HomePageViewModel).load()
            }

            val hasSeenBiometricPermissionsDeferred =
                async { BiometricPermissionLoader(this@HomePageViewModel).load() }

// If the modal hasn't been seen yet but notification permission is already granted,
// mark the modal as seen so it is not shown.
            if (shouldShowNotificationModalLocal && isNotificationPermissionAlreadyGranted) {
                preferencesManager.putBoolean(
                    "has_seen_notification_permissions_modal",
                    true
                )
                shouldShowNotificationModalLocal = false
            }

            /* 2️⃣  mark GRANTED modals as "already asked" */
            var shouldShowLocationPermissionModalLocal_ = shouldShowLocationPermissionModalLocal

            // A foreground location permission granted outside this flow makes the location modal
            // pointless, so the flag is stored as seen and the local copy is cleared for this
            // call.
            if (shouldShowLocationPermissionModalLocal &&
                geolocationDataSource.isForegroundLocationPermissionGranted()
            ) {
                preferencesManager.putBoolean(
                    "has_seen_location_permissions_modal",
                    true
                )
                shouldShowLocationPermissionModalLocal_ = false   // (now false → skip modal)
            }

            /* wait to know whether the “already asked” flag is true */
            val hasBeenAskedOnce = hasAskedLocationPermissionOnceDeferred.await()
            val hasSeenBiometricPermissions = hasSeenBiometricPermissionsDeferred.await()

            /* 3️⃣  notification first */
            if (shouldShowNotificationModalLocal) {
                _eventsChannel.send(DashboardEvents.OnShowNotificationPermissionModal)
                return@launch
            }

            /* 4️⃣  then location (if still needed) */
            if (shouldShowLocationPermissionModalLocal_ &&
                (!hasBeenAskedOnce || shouldShowLocationPermissionRational)
            ) {
                _eventsChannel.send(DashboardEvents.OnShowLocationPermissionModal)
                return@launch
            }

            /* 5️⃣  then biometric permissions */
            if (!hasSeenBiometricPermissions.asked) {
                _eventsChannel.send(DashboardEvents.OnShowBiometricPermissionModal)
                return@launch
            }

            /* 6️⃣  then run post-permission flow (only once per session) */
            if (hasRunPostPermissionFlow) return@launch
            hasRunPostPermissionFlow = true
            // Only when no onboarding content was sent does the changelog show now; otherwise
            // pendingChangelogCheck defers it to onDashboardResumed.
            val hasOnboarding = shouldShowOnboardingContent()
            if (!hasOnboarding) shouldShowUpdateInformation()
        }
    }

    /**
     * Locazione - 2° risultato
     */
    fun onLocationPermissionResult(permissionStatus: PermissionStatus, shouldShowLocationPermissionRational: Boolean) {
        // The "seen" flag is stored whatever the user chose, so the location modal is not offered
        // again by the gate.
        viewModelScope.launch {
            preferencesManager.putBoolean("has_seen_location_permissions_modal", true)
            if (permissionStatus == PermissionStatus.GRANTED) {
                // Runs as a child coroutine so the follow-up work on a granted permission does not
                // delay re-entering the gate.
                launch {
                    onLocationPermissionResultUpdate()
                }

            }
            // Called with the default isNotificationPermissionAlreadyGranted of false; the gate
            // launches its own coroutine, so this call returns immediately.
            handleInitialPermissionModalsAppearance(shouldShowLocationPermissionRational)
        }
    }

    // Permessi - Callbacks - Permessi modali di richiesta permessi mostrati

    fun onSetHasSeenLocationPermissionModal(shouldShowLocationPermissionRational: Boolean) {
        // Used when the location modal was closed without a permission result; it stores the same
        // flag and moves the gate to the next step.
        viewModelScope.launch {
            preferencesManager.putBoolean("has_seen_location_permissions_modal", true)
            handleInitialPermissionModalsAppearance(shouldShowLocationPermissionRational)
        }
    }

    /**
     * Notificxhe - 2° risultato
     */
    fun onNotificationPermissionResult(permissionStatus: PermissionStatus, shouldShowLocationPermissionRational: Boolean) {
        viewModelScope.launch {
            // Stored before any network call, so a failure of the profile update below cannot
            // cause the notification modal to show again.
            preferencesManager.putBoolean("has_seen_notification_permissions_modal", true)
            if (permissionStatus == PermissionStatus.GRANTED) {
                AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.NotificationPermissionOk)
                launch {
                    onNotificationPermissionResultUpdate() // Aggiorno info utente
                }
                // Aggiorno Impostazioni utente con info
                val result = userRepository.fetchUserData()
                if (result is Result.Success) {
                    val user = result.data

                    // Every field is copied from the fetched user, so the update repeats the
                    // profile's current values; the positional null stands between phone and
                    // birthDate.
                    val userInfo = UserInfo(
                        username = user.username,
                        email = user.email,
                        title = user.title,
                        firstName = user.firstName,
                        lastName = user.lastName,
                        phone = buildPhoneForApi(
                            prefix = user.phonePrefix,
                            phone = user.phone
                        ),
                        null,
                        birthDate = user.birthDate,
                        country = user.country,
                        language = user.language,
                        address = user.address?.let { UserAddressDTO(it.street, it.state, it.country, it.city, it.postalCode) },
                        pushNotificationsEnabledOnDeviceOS = true
                    )

                    // TODO: inviare solo i parametri cambiati
                    val resultSynching = userRepository.updateUserInfo(userInfo = userInfo)
                    if (resultSynching is Result.Success) {
                        // Fetched again after a successful update; the returned value is not read
                        // here.
                        userRepository.fetchUserData()
                    }
                }
            }
            // Reached whether or not the permission was granted and whether or not the profile
            // update succeeded.
            handleInitialPermissionModalsAppearance(shouldShowLocationPermissionRational)
        }
    }

    // Permessi - Callbacks - Permessi modali di richiesta permessi mostrati

    fun setHasSeenNotificationPermissionModal(shouldShowLocationPermissionRational: Boolean) {
        // Same pattern as onSetHasSeenLocationPermissionModal, for the notification modal.
        viewModelScope.launch {
            preferencesManager.putBoolean("has_seen_notification_permissions_modal", true)
            handleInitialPermissionModalsAppearance(shouldShowLocationPermissionRational)
        }
    }

    // collect suspends for as long as the location-enabled flow is active, so this coroutine lives
    // until viewModelScope is cancelled, and each emission is handed to one
    // LocationSessionCollector built for this instance.
    private fun checkLocationAndSession() {
        viewModelScope.launch {
            geolocationDataSource.isLocationEnabledLFlow().collect(LocationSessionCollector(this@HomePageViewModel))
        }
    }

    // The Intent returned by enableLocation is not used here; the screen is sent to the location
    // settings through the event instead.
    fun enableLocation() {
        viewModelScope.launch {
            geolocationDataSource.enableLocation()
            _eventsChannel.send(DashboardEvents.OnGoToLocationSettings)
        }
    }

    // Flow di eventi
    private fun observeEvents() {
        // collectLatest cancels the handling of an event that is still running when a newer one
        // arrives, so only the most recent event is guaranteed to be fully handled.
        viewModelScope.launch {
            homePageEventManager.events.collectLatest { event ->
                observeEventsHandler(event)
            }
        }
    }

    // The count is set to 0 before the fetch, so a failed fetch leaves 0 instead of an old value,
    // and a null total from the server also shows as 0.
    private fun getNotifications() {
        viewModelScope.launch {
            userRepository.resetNotificationsPaginators()
            _homePageScreenState.update(unreadNotifications = 0)
            when (val result = userRepository.getAllNotifications()) {
                is Result.Success -> {
                    _homePageScreenState.update(
                        unreadNotifications = result.data.totalUnreadNotifications ?: 0
                    )
                }
                else -> {}
            }
        }
    }

    // Opens content from a push notification on the vehicle it belongs to.
    fun changeVehicle(
        vin: String,
        notificationId: String?,
        landingPage: String?,
        id: String?,
        serviceId: String? = null,
        title: String? = null
    ) {
        viewModelScope.launch {
            // The dashboard is switched and fully reloaded only when the notification's vin
            // differs from the one shown; reloadDashboard is awaited, so the navigation event
            // below is sent after the new vehicle has loaded.
            if (_homePageScreenState.value.myDashboard.vin != vin) {
                garageRepository.setVehicleForDashboard(vin)
                dashboardRepository.fetchVehicleImages(vin)
                reloadDashboard()
            }
            // Sent in both cases, so the notification target also opens when the vehicle was
            // already on the dashboard.
            _eventsChannel.send(
                DashboardEvents.OnVehicleChangedFromPushNotification(
                    landingPage = landingPage,
                    contentId = id,
                    notificationId = notificationId,
                    serviceId = serviceId,
                    title = title
                )
            )
        }

    }

    fun importConfigurationFromCode(ccCode: String) {
        viewModelScope.launch {
            // first() takes the current user data once; a missing appUserId is sent as an empty
            // string.
            val userData = userRepository.getUserData().first()
            val userId = userData.appUserId ?: ""
            garageRepository.addVehicleConfigurationFromCode(userId, ccCode)
            _eventsChannel.send(DashboardEvents.OnConfigurationImportedFromDeepLink)
        }
    }

    fun readNotification(notificationId: String) {
        viewModelScope.launch {
            userRepository.readNotification(notificationId)
        }
    }

    // Builds a Play Store link for this app's package; FLAG_ACTIVITY_NEW_TASK allows the intent to
    // be started from a context that is not an activity.
    fun getPlayStoreIntent(): Intent {
        val packageName = appInfoRepository.appPackageName
        return Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("market://details?id=$packageName")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    private suspend fun checkForceUpdate() {
        val appVersionCode = appInfoRepository.appVersionCode
        when (val result = userRepository.getForceUpdateInfo()) {
            is Result.Success -> {
                // A missing or non-numeric minimum version becomes 0, so for any positive version
                // code the comparison below is false and no update is forced.
                val minAndroidAppVersion =
                    result.data.minAndroidAppVersion?.toLongOrNull() ?: 0L
                val forceUpdateAndroid = result.data.forceUpdateAndroid
                // Example: forceUpdateAndroid true, minimum "120", installed code 118 gives 118 <
                // 120 and the force-update event is sent; a null forceUpdateAndroid counts as
                // false.
                if (forceUpdateAndroid == true && appVersionCode < minAndroidAppVersion) {
                    _eventsChannel.send(DashboardEvents.OnForceUpdateRequired)
                }
            }

            else -> Unit
        }
    }

    private suspend fun checkSystemStatus() {
        // Falls back to "en" when no locale is available, so the status request is always made.
        val locale = userRepository.getCurrentLocale() ?: "en"
        when (val systemStatusResult = dashboardRepository.getSystemStatus(locale)) {
            is Result.Success -> {
                // The maintenance service's answer is combined with the server flag and the
                // presence of content; the event is sent only when all three hold, and on a failed
                // status request nothing is sent.
                val shouldShowMaintenance = maintenanceStatus.setMaintenanceStatus(
                    systemStatusResult.data.underMaintenance
                )

                if (
                    systemStatusResult.data.underMaintenance &&
                    systemStatusResult.data.maintenanceContent != null &&
                    shouldShowMaintenance
                ) {
                    delay(100)
                    _eventsChannel.send(
                        DashboardEvents.OnMaintenanceMode(
                            maintenanceContent = systemStatusResult.data.maintenanceContent
                        )
                    )
                }
            }
            else -> {}
        }
    }

    // Returns true only when onboarding content was actually sent, which tells the permission gate
    // to defer the changelog.
    private suspend fun shouldShowOnboardingContent(): Boolean {
        val hasSeenOnboardingContent =
            preferencesManager.getBooleanOnce("has_seen_onboarding_content", false)

        if (hasSeenOnboardingContent) return false

        val onboardingContentResult = userRepository.getOnboardingContent()
        // A failed fetch leaves the "seen" flag unset, so the onboarding fetch is tried again the
        // next time this step runs.
        if (onboardingContentResult is Result.Error) return false

        // Result has been narrowed to non-Error here, so the cast reads the success value.
        val onboardingContent = (onboardingContentResult as Result.Success).data

        // Stored before sending, so the content is marked as seen even if the UI never takes the
        // event.
        preferencesManager.putBoolean("has_seen_onboarding_content", true)

        _eventsChannel.send(
            DashboardEvents.OnShowOnboardingContent(onboardingContent = onboardingContent)
        )

        pendingChangelogCheck = true

        return true
    }

    // Called when the dashboard returns to the foreground. Returns early when no vehicle is
    // connected; otherwise reloads when the connected vin differs from the vin in the stored
    // dashboard data.
    fun onDashboardResumed() {
        // A car chosen elsewhere (the garage) while another is connected: the home loads and connects it.
        viewModelScope.launch {
            val connectedVin = currentConnectedVehicle?.vehicle?.vin ?: return@launch
            if (connectedVin != dashboardRepository.getMyDashboardData().first()?.vin) loadDashboardData()
        }
        // The flag is cleared before the launch, so a second resume before the check finishes does
        // not show the changelog twice.
        if (pendingChangelogCheck) {
            pendingChangelogCheck = false
            viewModelScope.launch {
                shouldShowUpdateInformation()
            }
        }
    }

    private suspend fun shouldShowUpdateInformation() {
        val currentAppVersionCode = appInfoRepository.appVersionCode
        val lastShownVersionCodeStr =
            preferencesManager.getStringOnce("last_shown_update_information_version", "")

        // An empty or malformed stored value parses to null, so the version check is skipped and
        // the changelog fetch goes ahead.
        val lastShownVersionCodeStrLong = lastShownVersionCodeStr.toLongOrNull()

        // If currentAppVersionCode was already shown, return
        if (lastShownVersionCodeStrLong != null && currentAppVersionCode == lastShownVersionCodeStrLong) return

        val languageCode = userRepository.getCurrentLocale()
        val changelogResult = userRepository.getAppUpdateChangelogForAppVersion(languageCode, currentAppVersionCode.toString())

        if (changelogResult is Result.Error) return

        val changelog = (changelogResult as Result.Success).data
        // A failed fetch, a null changelog or one with null sections stores nothing, so the check
        // is repeated next time.
        if (changelog?.sections == null) return

        // send suspends until the UI takes the event, so the version below is stored only after
        // the changelog has been handed to the screen.
        _eventsChannel.send(
            DashboardEvents.OnShowUpdateInformation(
                changelog = changelog
            )
        )

        // Mark as shown
        preferencesManager.putString("last_shown_update_information_version", currentAppVersionCode.toString())
    }

    fun markEventAsRead() {
        viewModelScope.launch {
            // Only the warning id currently in the state is stored; when it is null nothing is
            // written and isEventRead does not change.
            val eventIdToMark = _homePageScreenState.value.warningEventId
            if (eventIdToMark != null) {
                preferencesManager.addToStringSet(
                    key = "read_events",
                    value = eventIdToMark,
                    false
                )
            }
        }
    }

    // Uses only the first dashboard snapshot available at this moment; if none is stored yet, the
    // warning fields are left as they are.
    private suspend fun observeReadEvents() {
        // Picks the first warning whose type is "promotedContent" and uses its details.
        val latestWarningDetails = dashboardRepository.getMyDashboardData().first()?.warnings
            ?.firstOrNull { it.type == "promotedContent" }
            ?.details
        // The content id takes precedence over the event id for the key stored in "read_events".
        val warningEventId = latestWarningDetails?.contentId ?: latestWarningDetails?.eventId

        val warningIconModel = resolveWarningModelFromCatalogue(latestWarningDetails)

        latestWarningDetails?.let { detailsNotNull ->
            _homePageScreenState.update(
                warningEventId = warningEventId,
                warningEventType = detailsNotNull.type,
                warningEventTitle = detailsNotNull.title,
                warningEventModelType = warningIconModel
            )
        }

        // Called again on every change of the stored set; each call checks whether the id captured
        // above is in it, so marking an event as read updates isEventRead without a reload.
        preferencesManager.observeStringSet("read_events", emptySet()) { readEvents ->
            val isCurrentWarningEventRead =
                warningEventId != null && readEvents.contains(warningEventId)

            _homePageScreenState.update(isEventRead = isCurrentWarningEventRead)
        }
    }

    // Looks up the catalogue model type whose title matches a car-model warning.
    private suspend fun resolveWarningModelFromCatalogue(event: Detail?): String? {
        // Only car-model warnings with a non-blank title are matched; any other detail type gives
        // null at once, without a catalogue request.
        if (event == null || event.type != DetailType.CAR_MODEL) return null
        if (event.title.isNullOrBlank()) return null

        return when (val catalogueResult = beyondRepository.getCarCatalogue()) {
            is Result.Error -> null

            is Result.Success -> {
                // Title comparison ignores case; with no matching item, or when the catalogue
                // fails, the warning has no model type.
                catalogueResult.data.items
                    .firstOrNull { item ->
                        item.modelTitle.equals(event.title, ignoreCase = true)
                    }
                    ?.modelType
            }
        }
    }

    // Sums the walked distance of every step: consecutive points are measured with
    // Location.distanceBetween, which writes metres into results[0], the last point of a step adds
    // 0, and steps with fewer than two points add 0. Example: a step with legs of 400 m and 600 m
    // adds 1000, and the overall sum is then passed through mtToKm. A null list gives 0.0, and
    // null coordinates are measured as 0.0.
    private fun calculateMemoryTotalDistance(steps: List<List<MemoryLocation>>?): Double {
        return steps?.map { step ->
            val stepTraveledDistance = if (step.size > 1) {
                step.mapIndexed { index, _ ->
                    if (index + 1 < step.size) {
                        val results = FloatArray(3)
                        Location.distanceBetween(
                            step[index].latitude ?: 0.0,
                            step[index].longitude ?: 0.0,
                            step[index + 1].latitude ?: 0.0,
                            step[index + 1].longitude ?: 0.0,
                            results,
                        )
                        results[0]
                    } else {
                        0.toFloat()
                    }
                }.sum()
            } else {
                0.toFloat()
            }
            return@map stepTraveledDistance
        }?.sum()?.mtToKm()?.toDouble() ?: 0.0
    }

    // Only IMPERIAL converts, with kmToMil; every other system returns the kilometre value
    // unchanged. Reads the system from the state at call time.
    private fun calculateDistanceByMeasurementSystem(distance: Double): Double {
        return when (_homePageScreenState.value.lengthMeasurementSystem) {
            MeasurementSystem.IMPERIAL -> {
                distance.kmToMil()
            }

            else -> {
                distance
            }
        }
    }

    // Same rule for speed, converting km/h with kmhToMph only for IMPERIAL.
    private fun calculateSpeedByMeasurementSystem(speed: Double): Double {
        return when (_homePageScreenState.value.lengthMeasurementSystem) {
            MeasurementSystem.IMPERIAL -> {
                speed.kmhToMph()
            }

            else -> {
                speed
            }
        }
    }

    private fun collectDashboardData() {
        viewModelScope.launch {
            // Null snapshots are skipped, and collectLatest cancels the previous snapshot's
            // processing when a newer snapshot arrives, so each DashboardDataCollector works only
            // on the latest data, within the coroutine scope of that collection.
            dashboardRepository.getMyDashboardData().filterNotNull().collectLatest {
                DashboardDataCollector(this, this@HomePageViewModel).collect(it)
            }
        }
        // Mirrors every emission of the vehicle-image flow into the state, independently of the
        // dashboard snapshots.
        dashboardRepository.getVehicleImages().onEach {
            _homePageScreenState.update(
                vehicleImages = it
            )
        }.launchIn(viewModelScope)
    }

    // Each call registers one more collector in viewModelScope that copies each catalogue emission
    // into the state.
    fun collectVehicleInfoData() {
        carCatalogueRepository.carCatalogue.onEach { carCatalogueForModelTypeAndYear ->
            _homePageScreenState.update(
                carCatalogueVehicleInformation = carCatalogueForModelTypeAndYear,
            )
        }.launchIn(viewModelScope)
    }

    internal suspend fun getCarCatalogueVehicleInformation(
        modelType: CarModel?,
        modelYear: String?
    ) {
        // A request is made only when both the model type value and the year are non-blank; its
        // return value is not used here, and the state's catalogue field is filled only by the
        // collector in collectVehicleInfoData.
        modelType?.value?.let { nonNullModelTypeValue ->
            if (nonNullModelTypeValue.isNotBlank() && !modelYear.isNullOrBlank()) {
                carCatalogueRepository.fetchCarCatalogueForModelTypeAndYear(
                    modelType = nonNullModelTypeValue,
                    year = modelYear
                )
            }
        }
    }

    suspend fun getVideoCarConfiguration(vin: String): String? {
        // The vin is used as the configuration id; a failed request gives null, and so does a
        // configuration without a video URL.
        return when (val optionsResult = yourConfigurationRepository.getVehicleConfigurationById(vin)) {
            is Result.Error -> null
            is Result.Success -> optionsResult.data.videoUrl
        }
    }

    fun handleLastUpdateStatus() {
        // Every change of the stored last-update date is passed to setLastUpdateMessage, so a new
        // dashboard load updates the message at once.
        lastDateObserverCancellable =
            preferencesManager.observeString(lastUpdateMessageUtils.lastUpdateDateKey) {
                setLastUpdateMessage(it)
            }

        if (lastUpdateIntervalJob?.isActive == true) {
            return
        }

        // The loop calls setLastUpdateMessage with no argument once a minute, so a message that
        // depends on elapsed time is recomputed without new data; it ends when viewModelScope is
        // cancelled or onCleared cancels it.
        lastUpdateIntervalJob = viewModelScope.launch {
            while (isActive) {
                setLastUpdateMessage()
                delay(1.minutes.inWholeMilliseconds)
            }
        }
    }

    // Reads both stored preferences in one coroutine and writes them together; the conversion
    // helpers and the screen then read the systems from the state.
    fun updateMeasurementSystem() {
        viewModelScope.launch {
            _homePageScreenState.update(
                lengthMeasurementSystem = userPreferencesRepository.getLengthMeasurementSystemPreference(),
                temperatureMeasurementSystem = userPreferencesRepository.getTemperatureMeasurementSystemPreference()
            )
        }
    }

    // Blank strings become null, so getLastUpdateMessage gets either a non-blank date string or
    // null.
    fun setLastUpdateMessage(lastUpdateString: String? = null) {
        viewModelScope.launch {
            _homePageScreenState.update(
                lastUpdateMessage = lastUpdateMessageUtils.getLastUpdateMessage(lastUpdateString.takeIf { !it.isNullOrBlank() })
            )
        }
    }

    // The spinner is started here only for pull-to-refresh; reloadDashboard starts loading for
    // both cases. The three coroutines below run independently.
    fun loadDashboardData(isRefresh: Boolean = false) {
        if (isRefresh) {
            _homePageScreenState.startLoading(true)
        }
        getNotifications()
        viewModelScope.launch {
            // The dealer cache is refreshed before reloadDashboard in the same coroutine, so the
            // 404 path there reads an up-to-date favourite dealer.
            dealerRepository.refreshDealersCache()
            reloadDashboard(isRefresh)
        }
        viewModelScope.launch {
            val result = garageRepository.getAllVehicles()
            if (result is Result.Success) {
                // The garage cache keeps its previous list when the request fails.
                garageCache.cachedVehicles = result.data
            }
        }
        viewModelScope.launch {
            // Frames are cleared and the vin is taken from the dashboard data stored at this
            // moment, which may still belong to the previous vehicle until the reload and image
            // load have finished.
            garageCache.turnFrontToSideFrames = emptyList()
            garageCache.currentDashboardVin = dashboardRepository.getMyDashboardData().first()?.vin
        }
    }

    private suspend fun reloadDashboard(isRefresh: Boolean = false) {
        // The old vehicle is disconnected before fetching, so services of a previous vehicle are
        // not shown while the new dashboard loads.
        connectivityRepository.resetConnectedVehicle()
        _homePageScreenState.startLoading(isRefresh)

        // Three outcomes: success connects the vehicle and finishes loading; a 404 ApiError shows
        // the prospect dashboard; any other error only stops loading. The last-update date is
        // stored only on success.
        when (val result = dashboardRepository.fetchMyDashboardData()) {
            is Result.Success -> {
                val myDashboard = result.data
                tryConnectingVehicle(
                    connectivity = myDashboard.connectivity,
                    vin = myDashboard.vin,
                    dealerPackage = myDashboard.modelType ?: CarModel.UNKNOWN,
                    modelYear = myDashboard.modelYear
                )
            }

            is Result.Error -> {
                val error = result.error
                if (error is DataError.Network.ApiError) {
                    // No dashboard vehicle: show the saved configurations plus a "new configuration" entry
                    if (error.errorResponse.status == 404) {
                        // With the garage available the saved configurations come first and the
                        // "new configuration" card is appended last, e.g. two saved vehicles give
                        // a list of three; on a garage error the card is the only entry.
                        when (val vehiclesResult = garageRepository.getAllVehicles()) {
                            is Result.Error -> {
                                _homePageScreenState.update(
                                    isProspectDashboard = true,
                                    prospectDashboardCarsList = listOf(
                                        GarageVehicle(
                                            id = "new_car_config",
                                            colorHex = Color.White.toArgb().toLong(),
                                            isForConfigurationCard = true
                                        )
                                    ),
                                )
                            }

                            is Result.Success -> _homePageScreenState.update(
                                isProspectDashboard = true,
                                prospectDashboardCarsList = vehiclesResult.data.saved + GarageVehicle(
                                    id = "new_car_config",
                                    colorHex = Color.White.toArgb().toLong(),
                                    isForConfigurationCard = true
                                ),
                            )
                        }

                        // Reads the favourite sales dealer from the cache refreshed in
                        // loadDashboardData.
                        _homePageScreenState.update(
                            prospectDashboardSelectedDealer = dealerRepository.getCachedFavoriteSalesDealer(),
                        )
                        _homePageScreenState.stopLoading()
                    } else {
                        _homePageScreenState.stopLoading()
                    }

                    return
                } else {
                    // Errors that are not API errors also leave the prospect dashboard off, so the
                    // screen does not switch layout on a connection failure.
                    _homePageScreenState.update(
                        isProspectDashboard = false,
                    )
                    _homePageScreenState.stopLoading()
                    return
                }
            }
        }

        // Reached only after a successful fetch and the connection attempt; the stored date
        // reaches the message through the observer set in handleLastUpdateStatus.
        lastUpdateMessageUtils.setLastUpdateDateNow()
        // Read after tryConnectingVehicle, so paired and privacy-mode flags describe the vehicle
        // connected for this dashboard, or are false when none was connected.
        _homePageScreenState.update(
            isLoading = false,
            isRefreshing = false,
            isCurrentVehiclePaired = currentConnectedVehicle?.isPaired == true,
            isCurrentVehicleInPrivacyMode = currentConnectedVehicle?.status == ConnectedVehicleStatus.PRIVACY_MODE,
            isProspectDashboard = false
        )
    }


    /**
     * Fetch the address from the given coordinates and store it in the state.
     * If the address cannot be retrieved, the state is left unchanged.
     * @param coordinate The coordinates to convert in a readable address.
     * */
    suspend fun getAddressFromCoordinates(coordinate: Coordinate) {
        // Get the address
        val position = geolocationDataSource.getAddressFromPosition(coordinate.toLatLng())
        // Update the state
        if (position is Result.Success) {
            // A successful lookup that yields no formatted address still writes null into
            // vehicleAddress.
            _homePageScreenState.update(vehicleAddress = position.data?.completeFormattedAddress)
        }
    }

    /**
     * Compute the distance between the user location and the car one and store it in the state.
     * @param coordinate The coordinates of the stored car.
     * */
    suspend fun getDistanceFromCoordinates(coordinate: Coordinate) {
        // Get the users' current position
        val currentPosition = geolocationDataSource.getCurrentPosition(askIfMissing = false)
        // Get the distance from the coordinates of the vehicle.
        if (currentPosition is Result.Success) {
            // getDistanceFrom is an extension defined in the scope of geolocationDataSource, so it
            // is reached through with; askIfMissing = false above means no permission prompt is
            // started from here.
            val distance = with(geolocationDataSource) {
                currentPosition.data.getDistanceFrom(coordinate.toLatLng())
            }
            // Update the state with the new distance
            _homePageScreenState.update(vehicleDistance = distance)
        }
    }

    fun resetVehicleDistance() {
        _homePageScreenState.resetVehicleDistance()
    }

    /**
     * Fetch the vehicle images; on failure the dashboard image or a placeholder is used instead.
     */
    internal suspend fun loadVehicleImages(identifier: String) {
        // On failure all three image fields get the same fallback: the dashboard image, otherwise
        // the car image, otherwise the covered-car placeholder for the model type.
        val result = dashboardRepository.fetchVehicleImages(identifier)
        if (result is Result.Error) {
            val placeholder =
                _homePageScreenState.value.myDashboard.dashboardCarImageUrl
                    ?: _homePageScreenState.value.myDashboard.carImageUrl
                    ?: getCoveredCarPlaceholderResource(
                        _homePageScreenState.value.myDashboard.modelType,
                        VehicleOrientation.FRONTAL
                    )
            _homePageScreenState.update(
                myDashboard = _homePageScreenState.value.myDashboard.copy(
                    carImageUrlWithHeadlights = placeholder,
                    carImageUrl = placeholder,
                    dashboardCarImageUrl = placeholder
                )
            )
        } else if (result is Result.Success) {
            // The turn animation frames are prefetched in a separate coroutine, so choosing the
            // front images does not wait for the downloads.
            viewModelScope.launch {
                imagePrefetcher.prefetch(result.data.turnFrontToSideFrames)
            }
            // Fallback order: front with headlights if non-empty, else plain front, else the
            // dashboard image, and only if that is null the placeholder. Example: headlights ""
            // and front "a.png" gives "a.png".
            val frontImageWithHeadlights =
                result.data.externFrontWithHeadlights.ifEmpty { result.data.externFront }
                    .ifEmpty { _homePageScreenState.value.myDashboard.dashboardCarImageUrl }
                    ?: getCoveredCarPlaceholderResource(
                        _homePageScreenState.value.myDashboard.modelType,
                        VehicleOrientation.FRONTAL
                    )
            val frontImageWithoutHeadlights =
                result.data.externFrontWithoutHeadlights.ifEmpty { result.data.externFront }
                    .ifEmpty { _homePageScreenState.value.myDashboard.dashboardCarImageUrl }
                    ?: getCoveredCarPlaceholderResource(
                        _homePageScreenState.value.myDashboard.modelType,
                        VehicleOrientation.FRONTAL
                    )
            // dashboardCarImageUrl is not touched on success, so it stays available as the
            // fallback for later loads.
            _homePageScreenState.update(
                myDashboard = _homePageScreenState.value.myDashboard.copy(
                    carImageUrlWithHeadlights = frontImageWithHeadlights,
                    carImageUrl = frontImageWithoutHeadlights
                )
            )
            // The garage cache receives the frames together with the vin that is on the dashboard
            // now.
            garageCache.apply {
                turnFrontToSideFrames = result.data.turnFrontToSideFrames
                currentDashboardVin = _homePageScreenState.value.myDashboard.vin
            }
        }
    }

    /**
     * Try to connect the vehicle if it has a connectible connectivity module.
     * @param connectivity The [Connectivity] module of the vehicle.
     * @param vin The VIN of the car
     */
    private suspend fun tryConnectingVehicle(
        connectivity: Connectivity?,
        vin: String?,
        dealerPackage: CarModel?,
        modelYear: String?
    ) {
        // Nothing happens unless the vehicle has a connectivity module that is connectible and a
        // vin; dealerPackage is passed to the legal-document lookup and falls back to UNKNOWN when
        // connecting.
        connectivity?.let {
            if (it.isConnectible && vin != null) {
                val pairingDescription =
                    dynamicLegalDocumentsRepository.getLegalDocument(
                        LegalDocumentType.PAIRING_BANNER,
                        dealerPackage
                    )

                // A failed document request leaves the banner image as it was; a success whose
                // data is not a String fails the cast and stores an empty string.
                if (pairingDescription is Result.Success) {
                    try {
                        _homePageScreenState.update(bannerPairingImage = pairingDescription.data as String)
                    } catch (e: Exception) {
                        // If the pairing description cannot be retrieved, use an empty string
                        _homePageScreenState.update(bannerPairingImage = "")
                    }
                }
                // Retrieve the connectivity type
                val connectivityType = ConnectorType.fromString(it.type)
                // Pair the vehicle with the user
                connectivityRepository.connectVehicle(connectivityType, vin, dealerPackage ?: CarModel.UNKNOWN, modelYear.orEmpty())
                // Get the services
                getServices()
                // Check if the user is inside the vehicle or not.
                checkIfUserIsInVehicle(connectivityType, vin)
            }
        }
    }


    fun flash(goToContactCenter: () -> Unit) {
        viewModelScope.launch {
            // Without a current position the flash command is not sent and the image is not
            // swapped, but the widget update below still runs.
            val currentPositionResult = geolocationDataSource.getCurrentPosition()
            if (currentPositionResult is Result.Success) {
                updateVehicleImageWithHeadlights()

                currentConnectedVehicle?.flash(
                    currentPosition = currentPositionResult.data,
                    goToContactCenter = goToContactCenter
                )
            }

            launch {
                vehicleStatusWidgetWorkerUtils.triggerWidgetUpdateNowIfNeeded()
            }
        }
    }

    // Shows the headlights image for a moment, then restores the previous image
    private fun updateVehicleImageWithHeadlights() {
        // The original image is captured before the swap and put back after 2.5 s; this runs in
        // its own coroutine, so the command is sent without waiting for the restore.
        viewModelScope.launch {
            val vehicleImageUrl = _homePageScreenState.value.myDashboard.carImageUrl
            val vehicleImageWithHeadlights =
                _homePageScreenState.value.myDashboard.carImageUrlWithHeadlights

            _homePageScreenState.update(myDashboard = _homePageScreenState.value.myDashboard.copy(
                carImageUrl = vehicleImageWithHeadlights
            ))

            delay(2500)

            _homePageScreenState.update(
                myDashboard = _homePageScreenState.value.myDashboard.copy(
                    carImageUrl = vehicleImageUrl
                )
            )
        }
    }

    fun honkAndFlash(goToContactCenter: () -> Unit) {
        viewModelScope.launch {
            val currentPositionResult = geolocationDataSource.getCurrentPosition()
            // The headlight image is shown whether or not a position is available, because the
            // command below is sent in both cases.
            updateVehicleImageWithHeadlights()
            if (currentPositionResult is Result.Success) {
                currentConnectedVehicle?.honkAndFlash(
                    currentPosition = currentPositionResult.data,
                    goToContactCenter = goToContactCenter
                )
            } else {
                // No position available: the command is sent with a zero position
                currentConnectedVehicle?.honkAndFlash(
                    currentPosition = LatLng(0.0, 0.0),
                    goToContactCenter = goToContactCenter
                )
            }

            // Launched as a child so the widget refresh does not hold up the command code above.
            launch {
                vehicleStatusWidgetWorkerUtils.triggerWidgetUpdateNowIfNeeded()
            }
        }
    }

    fun checkIfPoiIsAvailable() {
        // Null when no vehicle is connected.
        _homePageScreenState.update(
            isSearchPoiAvailable = currentConnectedVehicle?.isSearchPoiEnabled()
        )
    }

    fun startClima(targetTemperature: Float, goToContactCenter: () -> Unit) {
        // Each remote command below is called directly on the current vehicle; with no vehicle
        // connected nothing is sent, but the widget update is still requested.
        currentConnectedVehicle?.startClima(targetTemperature, goToContactCenter)

        viewModelScope.launch {
            vehicleStatusWidgetWorkerUtils.triggerWidgetUpdateNowIfNeeded()
        }
    }

    fun stopClima(goToContactCenter: () -> Unit) {
        currentConnectedVehicle?.stopClima(goToContactCenter)

        viewModelScope.launch {
            vehicleStatusWidgetWorkerUtils.triggerWidgetUpdateNowIfNeeded()
        }
    }

    fun startRemoteHeating(
        minutesBeforeDeparting: Int,
        spin: String,
        onSuccess: (() -> Unit)? = null,
        goToContactCenter: () -> Unit
    ) {
        // onSuccess and goToContactCenter are handed on unchanged to the connected vehicle.
        currentConnectedVehicle?.startRemoteHeating(minutesBeforeDeparting, spin, onSuccess, goToContactCenter)

        viewModelScope.launch {
            vehicleStatusWidgetWorkerUtils.triggerWidgetUpdateNowIfNeeded()
        }
    }

    fun toggleLockUnlock(spin: String, goToContactCenter: () -> Unit) {
        currentConnectedVehicle?.toggleLockUnlock(
            spin = spin,
            goToContactCenter = goToContactCenter
        )

        viewModelScope.launch {
            vehicleStatusWidgetWorkerUtils.triggerWidgetUpdateNowIfNeeded()
        }
    }

    /**
     * Stop remote heating.
     */
    fun stopRemoteHeating(onSuccess: (() -> Unit)?, goToContactCenter: () -> Unit) {
        currentConnectedVehicle?.stopRemoteHeating(
            onSuccess = onSuccess,
            goToContactCenter = goToContactCenter
        )
        viewModelScope.launch {
            vehicleStatusWidgetWorkerUtils.triggerWidgetUpdateNowIfNeeded()
        }
    }

    /**
     * Update the license plate.
     */
    fun updateLicensePlate(licensePlate: String) {
        // Update the UI as soon as possible, then refresh data asynchronously
        _homePageScreenState.updatePlate(licensePlate)
        // appScope is used so the dashboard refresh is not cancelled when this view model is
        // cleared; the plate on screen already changed through updatePlate.
        appScope.launch {
            dashboardRepository.fetchMyDashboardData()
        }
    }

    /**
     * Sets accepted vehicle terms and privacy
     */
    fun setAcceptedVehicleTermsAndPrivacy() {
        // The sheet is hidden at once; an empty string is sent as the vin when none is known, and
        // a failed request does not bring the sheet back.
        _homePageScreenState.update(
            shouldShowTermsAndPrivacy = false
        )
        viewModelScope.launch {
            val result = dashboardRepository.changeVehicleInfo(
                _homePageScreenState.value.myDashboard.vin ?: "",
                UpdateVehicleInfoRequestBody(
                    connectivityTCAccepted = true
                )
            )
            when (result) {
                is Result.Error -> {
                    // failure leaves the state unchanged
                }

                is Result.Success -> {
                    _homePageScreenState.update(
                        shouldShowTermsAndPrivacy = false
                    )
                }
            }
        }
    }

    // These four methods only set the visibility flags of the battery and memory-recording top
    // sheets; the memory sheet is also opened and closed by the recording observer in init.
    fun onShowRechargeBatteryTopSheet() {
        _homePageScreenState.update(
            isRemoteChargeTopSheetVisible = true,
        )
    }

    fun onDismissRechargeBatteryTopSheet() {
        _homePageScreenState.update(
            isRemoteChargeTopSheetVisible = false,
        )
    }

    fun onDismissMemoryRecordingTopSheet() {
        _homePageScreenState.update(
            isMemoryRecordingInProgressTopSheetVisible = false,
        )
    }

    fun onShowMemoryRecordingTopSheet() {
        _homePageScreenState.update(
            isMemoryRecordingInProgressTopSheetVisible = true,
        )
    }

    private fun formatHms(ms: Long): String {
        // Example: 3,725,000 ms gives t = 3725, h = 1, m = 2, s = 5, formatted as "01:02:05";
        // hours beyond 99 print with more digits.
        val t = ms / 1000               // totale Sekunden
        val h = t / 3600
        val m = (t % 3600) / 60
        val s = t % 60
        return "%02d:%02d:%02d".format(h, m, s)
    }

    override fun onCleared() {
        // Coroutines in viewModelScope are cancelled by the framework; the preference observer is
        // not a coroutine, so it is cancelled here, and the ticker job is cancelled explicitly as
        // well.
        super.onCleared()
        lastDateObserverCancellable?.cancel()
        lastUpdateIntervalJob?.cancel()
    }

    /**
     * Sends a navigation event to the car finder if location is enabled.
     * Otherwise sends a navigation event to the location settings.
     */
    fun checkIfLocationIsAvailable() {
        viewModelScope.launch {
            // Read once per call, so the choice reflects the location setting at the moment of the
            // tap.
            if (geolocationDataSource.isLocationEnabled()) {
                _eventsChannel.send(DashboardEvents.OnGoToCarFinder)
            } else {
                _eventsChannel.send(DashboardEvents.OnGoToLocationSettings)
            }
        }
    }

    /**
     * Return intent for enabling location for UI
     *
     * @return intent for enabling location
     */
    fun getEnablingLocationIntent(): Intent = geolocationDataSource.enableLocation()

    fun getServices() {
        viewModelScope.launch {
            // Reads the vehicle's current value once; with no vehicle connected both lists and the
            // pairing code become null.
            val services =
                connectivityRepository.connectedVehicleStateFlow.value?.getOperationListServices()?.filter {
                    // only services that have a translation are kept
                    TranslationProvider.translateString(it.id.rawValue) != it.id.rawValue
                }
            // Both lists come from the same filtered set of services, so a service can appear in
            // either list only if it passed the translation filter.
            _homePageScreenState.update(
                expiredServices = services?.filter { service -> service.isExpired() },
                expiringServices = services?.filter { service -> service.isExpiring() }
            )
            _homePageScreenState.update(
                pairingCode = connectivityRepository.connectedVehicleStateFlow.value?.getPairingCode()
            )
        }
    }

    // The returned Job is not kept in init, so the picklists fetch runs on its own and is
    // cancelled only with viewModelScope.
    private fun fetchPicklists(): Job = viewModelScope.launch {
        dashboardRepository.fetchPicklists()
    }

    private fun checkIfUserIsInVehicle(connectorType: ConnectorType, vin: String) {
        viewModelScope.launch {
            // The repository's answer is stored as the flag that shows the unavailable-services
            // banner.
            val state = connectivityRepository.isUserInVehicle(connectorType = connectorType, vin = vin)
            _homePageScreenState.update(showUnavailableServicesBanner = state)
        }
    }

    fun createConfiguration(onUrlReceived: (String) -> Unit) {
        // The callback runs in viewModelScope after the URL arrives; a missing appUserId is sent
        // as an empty string.
        viewModelScope.launch {
            val userData = userRepository.getUserData().first()
            onUrlReceived(garageRepository.createConfiguration(userData.appUserId ?: ""))
        }
    }

    // Missing cc codes are sent as empty strings, and vehicle.id is passed as userID.
    suspend fun getEditVehicleConfigurationUrl(vehicle: GarageVehicle) = garageRepository.getUrlForEditVehicleConfiguration(
        ccCode = vehicle.ccCode.orEmpty(),
        originalCCcode = vehicle.originalCcCode.orEmpty(),
        userID = vehicle.id
    )

    fun removeVehicleConfiguration(vehicle: GarageVehicle) {

        viewModelScope.launch {
            // Each outcome starts a further coroutine that reports deletion success or failure, so
            // this coroutine ends without waiting for the report.
            val result = garageRepository.removeVehicleConfiguration(vehicle.id)

            when (result) {
                is Result.Error -> viewModelScope.launch {
                    sendCarConfigurationDeletionFailed()
                }

                is Result.Success -> viewModelScope.launch {
                    sendCarConfigurationDeletionSuccessful()
                }
            }
        }
    }

    fun onProspectDealerSelected(dealer: DealerDetails) {
        // The chosen dealer is shown immediately; the repository call then runs in the background
        // and its result is not read.
        _homePageScreenState.update(prospectDashboardSelectedDealer = dealer)
        viewModelScope.launch {
            dealerRepository.setOrUnsetFavouriteDealer(dealer.id)
        }
    }
}
