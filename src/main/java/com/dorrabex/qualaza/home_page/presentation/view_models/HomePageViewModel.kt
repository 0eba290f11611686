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

/**
 * The opt-in silences warnings for experimental coroutine APIs used in this class.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class HomePageViewModel(
    private val dashboardRepository: DashboardRepository,
    private val userRepository: UserRepository,
    private val connectivityRepository: ConnectivityRepository,
    private val geolocationDataSource: GeolocationDataSource,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val lastUpdateMessageUtils: LastUpdateMessageUtils,
    private val preferencesManager: PreferencesManager,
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
    private val beyondRepository: BeyondRepository,
) : ViewModel() {

    // Plain field starting false. It is not persisted, so a new view model instance starts over.
    private var hasRunPostPermissionFlow = false
    // Null until an observer is registered. Keeping the handle allows that observer to be
    // cancelled later.
    private var lastDateObserverCancellable: Cancellable? = null
    // Null until a job is started. It is kept so the running job can be cancelled.
    private var lastUpdateIntervalJob: Job? = null

    // Starts from a default HomePageScreenState, and only this class can write to it.
    private val _homePageScreenState = MutableStateFlow(HomePageScreenState())
    // Read-only view of the mutable state, so screens cannot change it directly.
    val homePageScreenState: StateFlow<HomePageScreenState> = _homePageScreenState

    // Kept alive for 5000 ms (5 s) after the last collector leaves, so a short gap such as a
    // configuration change reuses the running upstream instead of restarting it. The initial value
    // comes from the source's current value, so the first collector sees the real state rather
    // than a placeholder. The other service-state flows below follow the same pattern; 5000 and
    // 5_000 are the same timeout.
    private val vsrServiceState = connectivityRepository
        .vsrServiceState
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = connectivityRepository
                .vsrServiceState
                .value
        )

    private val honkAndFlashServiceState = connectivityRepository
        .honkAndFlashServiceState
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = connectivityRepository
                .honkAndFlashServiceState
                .value
        )

    private val remotePreTripClimaServiceState = connectivityRepository
        .remotePreTripClimaServiceState
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = connectivityRepository
                .remotePreTripClimaServiceState
                .value
        )

    private val lockUnlockServiceState = connectivityRepository
        .lockUnlockServiceState
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = connectivityRepository
                .lockUnlockServiceState
                .value
        )

    private val carFinderServiceState = connectivityRepository
        .carFinderServiceState
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = connectivityRepository
                .carFinderServiceState
                .value
        )

    private val rtsServiceState = connectivityRepository
        .rtsServiceState
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = connectivityRepository
                .rtsServiceState
                .value
        )

    private val remoteBatteryServiceState = connectivityRepository
        .remoteBatteryServiceState
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = connectivityRepository
                .remoteBatteryServiceState
                .value
        )

    private val remoteHeatingServiceState = connectivityRepository
        .remoteHeatingServiceState
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = connectivityRepository
                .remoteHeatingServiceState
                .value
        )

    private val vtsState = connectivityRepository
        .vtsServiceState
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = connectivityRepository
                .vtsServiceState
                .value
        )

    // Starts false and, like the flag above, lasts only as long as this instance.
    private var pendingChangelogCheck = false

    // With a buffered capacity, sending does not suspend until the default buffer is full. Events
    // sent while nothing collects stay queued until a collector arrives.
    private val _eventsChannel = Channel<DashboardEvents>(
        capacity = Channel.BUFFERED,
    )
    // receiveAsFlow hands each event to only one collector, once. Unlike the state flows, nothing
    // is replayed to later or additional collectors.
    private val events = _eventsChannel.receiveAsFlow()

    // True only while the connectivity observer reports an available connection.
    private val isInternetAvailable = connectivityObserver.state.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = ConnectivityObserver.ConnectionState.Idle,
    ).map { status ->
        status == ConnectivityObserver.ConnectionState.Available
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = false,
    )
}
