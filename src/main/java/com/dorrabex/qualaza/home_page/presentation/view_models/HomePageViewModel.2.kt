package com.dorrabex.qualaza.home_page.presentation.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.beyond.beyond.domain.BeyondRepository
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType
import com.dorrabex.qualaza.connectivity.domain.ConnectivityObserver
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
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
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.BiometricDataStoreHandler
import com.dorrabex.qualaza.core.domain.dynamic_documents.DynamicLegalDocumentsRepository
import com.dorrabex.qualaza.core.domain.local.GeolocationDataSource
import com.dorrabex.qualaza.core.domain.memories.MemoryRecordingManager
import com.dorrabex.qualaza.core.domain.phrase.TranslationsRepository
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.Result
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
import com.dorrabex.qualaza.home_page.presentation.states.update
import com.dorrabex.qualaza.home_page.presentation.utils.CoilImagePrefetcher
import com.dorrabex.qualaza.home_page.presentation.utils.LastUpdateMessageUtils
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.utils.VehicleStatusWidgetWorkerUtils
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import com.dorrabex.qualaza.vehicle_information.domain.repositories.CarCatalogueRepository
import com.dorrabex.qualaza.vehicle_information.domain.repositories.VehicleConfigurationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class HomePageViewModel(
    private val dashboardRepository: DashboardRepository,
    private val userRepository: UserRepository,
    private val connectivityRepository: ConnectivityRepository,
    private val geolocationDataSource: GeolocationDataSource,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val lastUpdateMessageUtils: LastUpdateMessageUtils,
    private val preferencesManager: PreferencesManager,
    memoryRecordingManager: MemoryRecordingManager,
    private val carCatalogueRepository: CarCatalogueRepository,
    private val appInfoRepository: AppInfoRepository,
    private val translationsRepository: TranslationsRepository,
    private val dealerRepository: DealerRepository,
    private val garageRepository: GarageRepository,
    private val garageCache: GarageCache,
    private val vehicleStatusWidgetWorkerUtils: VehicleStatusWidgetWorkerUtils,
    private val widgetsWorkersManualSynchronizationManager: WidgetsWorkersManualSynchronizationManager,
    private val maintenanceStatus: MaintenanceService,
    private val homePageEventManager: HomePageEventManager,
    private val connectivityObserver: ConnectivityObserver,
    private val appSessionState: AppSessionState,
    private val imagePrefetcher: CoilImagePrefetcher,
    private val appScope: CoroutineScope,
    private val biometricDataStoreHandler: BiometricDataStoreHandler,
    private val yourConfigurationRepository: VehicleConfigurationRepository,
    private val dynamicLegalDocumentsRepository: DynamicLegalDocumentsRepository,
    private val beyondRepository: BeyondRepository
) : ViewModel() {

    private val _homePageScreenState = MutableStateFlow(HomePageScreenState())
    val homePageScreenState = _homePageScreenState.asStateFlow()

    // Each service state is tied to viewModelScope and starts from the initial value given here.
    // Every property calls getConnectedVehicleStateFlow separately.
    private val vsrServiceState = connectivityRepository.getConnectedVehicleStateFlow().getServiceState(
        scope = viewModelScope,
        type = ConnectedServiceType.VSR,
        initialValue = VsrServiceState()
    )

    private val honkAndFlashServiceState =
        connectivityRepository.getConnectedVehicleStateFlow().getServiceState(
            scope = viewModelScope,
            type = ConnectedServiceType.HONK_AND_FLASH,
            initialValue = HonkAndFlashServiceState()
        )
    // The initial value reads _homePageScreenState during construction, so _homePageScreenState
    // must stay declared above this property. It sees only the default HomePageScreenState,
    // because updateMeasurementSystem runs later in init and cannot affect the value captured
    // here.
    private val remotePreTripClimaServiceState =
        connectivityRepository.getConnectedVehicleStateFlow().getServiceState(
            scope = viewModelScope,
            type = ConnectedServiceType.REMOTE_CLIMA,
            initialValue = RemotePreTripClimaServiceState(measurementSystem = _homePageScreenState.value.temperatureMeasurementSystem)
        )

    private val lockUnlockServiceState =
        connectivityRepository.getConnectedVehicleStateFlow().getServiceState(
            scope = viewModelScope,
            type = ConnectedServiceType.LOCK_UNLOCK,
            initialValue = LockUnlockServiceState()
        )

    private val carFinderServiceState =
        connectivityRepository.getConnectedVehicleStateFlow().getServiceState(
            scope = viewModelScope,
            type = ConnectedServiceType.CAR_FINDER,
            initialValue = CarFinderServiceState()
        )

    private val rtsServiceState =
        connectivityRepository.getConnectedVehicleStateFlow().getServiceState(
            scope = viewModelScope,
            type = ConnectedServiceType.RTS,
            initialValue = RtsServiceState()
        )
    private val remoteBatteryServiceState =
        connectivityRepository.getConnectedVehicleStateFlow().getServiceState(
            scope = viewModelScope,
            type = ConnectedServiceType.REMOTE_BATTERY,
            initialValue = RemoteBatteryServiceState()
        )

    private val remoteHeatingServiceState =
        connectivityRepository.getConnectedVehicleStateFlow().getServiceState(
            scope = viewModelScope,
            type = ConnectedServiceType.REMOTE_HEATING,
            initialValue = RemoteHeatingServiceState()
        )

    private val vtsState = connectivityRepository.getConnectedVehicleStateFlow().getServiceState(
        scope = viewModelScope,
        type = ConnectedServiceType.VTS,
        initialValue = VtsServiceState()
    )

    // The default Channel is a rendezvous channel, so each send suspends until a collector
    // receives it. receiveAsFlow hands each event to exactly one collector, not to all of them.
    private val _eventsChannel = Channel<DashboardEvents>()
    private val events = _eventsChannel.receiveAsFlow()

    // The observation is bound to viewModelScope, so it stops when the ViewModel is cleared.
    val isInternetAvailable = connectivityObserver
        .observeInternetConnectionStatusIn(viewModelScope)

    // The init block runs after every property initializer above, so the service-state flows and
    // the event channel already exist when observeEvents starts.
    init {
        observeEvents()

        // Force-update, system-status and user-profile work each get their own coroutine. A
        // suspension or slow response in one therefore does not delay the others.
        viewModelScope.launch {
            checkForceUpdate()
        }

        viewModelScope.launch {
            checkSystemStatus()
        }

        // On Result.Error nothing is applied, so the stored language and measurement preferences
        // keep their current values.
        viewModelScope.launch {
            val userResult = userRepository.fetchUserData()
            when (userResult) {
                is Result.Success -> {
                    // Set user preferred language if available and different from current language
                    userResult.data.language?.takeIf { it.isNotBlank() }?.let { preferredLanguage ->
                        val currentLanguage = translationsRepository.getCurrentLanguage().first()

                        // The language is changed only when it differs from the current one. Blank
                        // or null preferred languages were already filtered out above.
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
                    // A null profile value leaves the stored length preference untouched. The
                    // preference is written only when the profile value differs from it.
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

                    // A null profile value leaves the stored temperature preference untouched. The
                    // preference is written only when the profile value differs from it.
                    if (userTemperatureSystem != userPreferencesTemperatureSystem && userTemperatureSystem != null) {
                        userPreferencesRepository.setTemperatureMeasurementSystemPreference(
                            userTemperatureSystem
                        )
                    }

                    // Set appUserId from user profile data
                    val userAppUserId = userResult.data.appUserId
                    // Flag users whose profile country is Germany
                    val userCountry = userResult.data.country?.lowercase() ?: ""

                    // The country is lowercased before the comparison, so "DE" and "De" also
                    // match. A null country becomes "", so users without a country are never
                    // flagged.
                    _homePageScreenState.update(
                        appUserId = userAppUserId,
                        isUserFromGermany = userCountry == "de"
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

        // This runs after the clima service state was built, so that state's initial measurement
        // system is not updated by this call.
        updateMeasurementSystem()

        collectDashboardData()
        loadDashboardData()

        handleLastUpdateStatus()

        collectVehicleInfoData()

        // Observe memory recording state
        memoryRecordingManager.state
            .onEach { state ->
                val wasMemoryRecording = _homePageScreenState.value.isMemoryRecording
                // Value and unit are joined with no separator, so a speed of 120 with unit "km/h"
                // gives "120km/h".
                val speedLabel =
                    "${state.memoryRecordingSpeed}${state.memoryRecordingSpeedUnit}"
                val distanceLabel =
                    "${state.memoryRecordingDistance}${state.memoryRecordingDistanceUnit}"

                // wasMemoryRecording was read before this update, so it holds the previous
                // emission's recording flag. The saving animation is set to true only on the
                // transition from not recording to recording, and to false whenever recording is
                // off. While recording continues, null is passed.
                _homePageScreenState.update(
                    recordingTime = state.recordingTime,
                    isMemoryRecording = state.isRecording,
                    isMemorySavingAnimationRunning = when {
                        state.isRecording && !wasMemoryRecording -> true
                        !state.isRecording -> false
                        else -> null
                    },
                    memoryRecordingSpeed = speedLabel,
                    memoryRecordingDistance = distanceLabel
                )
            }
            .launchIn(viewModelScope)

        getNotifications()
        
        checkLocationAndSession()
    }

}
