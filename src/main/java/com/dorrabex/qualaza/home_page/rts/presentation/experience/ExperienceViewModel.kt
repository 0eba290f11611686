/*
 * Builds the state for the trip-experience screen and drives the Google Drive sign-in flow for
 * memories. Dashboard emissions supply the VIN and images, and each one triggers a trip-experience
 * fetch. The fetch result and the connected vehicle's connector type and service list decide which
 * of the four service tiles are available. Drive authorization results either refresh the memories
 * count or send one-off events through a channel. A per-user timestamp in preferences limits how
 * often the Drive consent prompt is shown.
 */
package com.dorrabex.qualaza.home_page.rts.presentation.experience

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicle
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.connectivity.domain.getServiceState
import com.dorrabex.qualaza.connectivity.services.RtsServiceState
import com.dorrabex.qualaza.core.data.networking.utils.ConnectorType
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.home_page.rts.domain.models.TripExperienceData
import com.dorrabex.qualaza.home_page.rts.domain.repository.TripExperienceRepository
import com.dorrabex.qualaza.home_page.rts.presentation.models.TripExperienceLavuServiceType
import com.dorrabex.qualaza.home_page.rts.presentation.models.TripExperienceLavuServicesUI
import com.dorrabex.qualaza.memories.data.utils.DriveAuthResult
import com.dorrabex.qualaza.memories.domain.repositories.MemoryRepository
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ExperienceViewModel(
    private val dashboardRepository: DashboardRepository,
    private val connectivityRepository: ConnectivityRepository,
    private val memoriesRepository: MemoryRepository,
    private val tripExperienceRepository: TripExperienceRepository,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val userRepository: UserRepository,
    private val preferencesManager: PreferencesManager,
) : ViewModel() {

    /**
     * Stays null until getUserData first emits, so consent bookkeeping that runs before then is
     * skipped or treated as a first showing.
     */
    private var currentUserId: String? = null

    private val _experienceScreenState: MutableStateFlow<ExperienceScreenState> =
        MutableStateFlow(ExperienceScreenState())
    val experienceScreenState: StateFlow<ExperienceScreenState> =
        _experienceScreenState.asStateFlow()

    /**
     * Derived from the connected-vehicle flow and tied to viewModelScope, with RtsServiceState()
     * as the starting value.
     */
    val rtsServiceState: StateFlow<RtsServiceState> =
        connectivityRepository.connectedVehicleStateFlow.getServiceState(
            scope = viewModelScope,
            type = ConnectedServiceType.RTS,
            defaultStateValue = RtsServiceState()
        )

    /**
     * Property initializers and init run in declaration order, so _eventsChannel below is not yet
     * set here; do not send events from this block.
     */
    init {
        _experienceScreenState.update(isLoading = true)
        updateMeasurementSystem()
        viewModelScope.launch {
            // This collection runs for the life of the ViewModel, so currentUserId follows each
            // emitted user.
            userRepository.getUserData().collect { user ->
                currentUserId = user.appUserId
            }
        }
    }

    /**
     * Every access reads the flow's current value rather than a snapshot, so repeated reads within
     * one method can see different vehicles.
     */
    val currentConnectedVehicle: ConnectedVehicle? get() = connectivityRepository.connectedVehicleStateFlow.value

    /**
     * Passing false is a no-op. The key must match the one read in shouldShowGoogleDrivePopup, or
     * the 90-hour throttle never sees this timestamp.
     */
    fun setHasSeenGoogleDriveConsent(hasSeen: Boolean) {
        if (hasSeen){
            currentUserId?.let { userId ->
                viewModelScope.launch {
                    preferencesManager.putLong(
                        "google_drive_popup_last_shown_$userId",
                        System.currentTimeMillis()
                    )
                }
            }
        }
    }

    /**
     * Reads the VIN that collectDashboardData last stored, so it should run after a dashboard
     * emission. Every branch clears isLoading and isRefreshing, which ends the spinner started by
     * onRefresh.
     */
    private suspend fun getRtsData() {
        _experienceScreenState.update(isLoading = true)
        val vin = _experienceScreenState.value.vin.orEmpty()

        when (val result = tripExperienceRepository.getTripExperienceData(vin)) {
            is Result.Error -> {
                // On failure all four tiles are marked unavailable, and tripExperienceData is not
                // passed, so whatever it held before stays in the state.
                _experienceScreenState.update(
                    isLoading = false,
                    isRefreshing = false,
                    memoriesUI = TripExperienceLavuServicesUI(
                        TripExperienceLavuServiceType.MEMORIES,
                        isAvailable = false
                    ),
                    telemetriesUI = TripExperienceLavuServicesUI(
                        TripExperienceLavuServiceType.TELEMETRIES,
                        isAvailable = false
                    ),
                    boardDiariesUI = TripExperienceLavuServicesUI(
                        TripExperienceLavuServiceType.BOARD_DIARIES,
                        isAvailable = false
                    ),
                    dashcamUI = TripExperienceLavuServicesUI(
                        TripExperienceLavuServiceType.DASHCAM,
                        isAvailable = false
                    )
                )
            }

            is Result.Success -> {
                val data = result.data
                // For ODP and MBB connector types, skip all RTS services and only enable Memories
                if (currentConnectedVehicle?.connectorType == ConnectorType.ODP || currentConnectedVehicle?.connectorType == ConnectorType.MBB) {
                    // Only this branch fetches the memories count for ODP/MBB vehicles, and the
                    // fetched trip data is stored with that count in place of its own.
                    val totalMemoriesCount = getTotalMemoriesCount()
                    _experienceScreenState.update(
                        isLoading = false,
                        isRefreshing = false,
                        memoriesUI = TripExperienceLavuServicesUI(
                            TripExperienceLavuServiceType.MEMORIES,
                            true
                        ),
                        tripExperienceData = data.copy(memoriesSessions = totalMemoriesCount),
                        telemetriesUI = TripExperienceLavuServicesUI(
                            TripExperienceLavuServiceType.TELEMETRIES,
                            isAvailable = false
                        ),
                        boardDiariesUI = TripExperienceLavuServicesUI(
                            TripExperienceLavuServiceType.BOARD_DIARIES,
                            isAvailable = false
                        ),
                        dashcamUI = TripExperienceLavuServicesUI(
                            TripExperienceLavuServiceType.DASHCAM,
                            isAvailable = false
                        )
                    )
                } else {
                    // Matches either of two service id strings, so vehicles exposing either
                    // version enable telemetry.
                    val telemetryService =
                        currentConnectedVehicle?.getOperationListServices()?.find { service ->
                            service.id.rawValue == "telemetry_v1" || service.id.rawValue == "connected_telemetry_v2"
                        }
                    val boardDiariesService =
                        currentConnectedVehicle?.getOperationListServices()?.find { service ->
                            service.id.rawValue == "board_diaries_v1" || service.id.rawValue == "board_diaries"
                        }
                    val dashcamService = currentConnectedVehicle?.getOperationListServices()?.find { service ->
                        service.id.rawValue == "dashcam"
                    }
                    // Board diaries and memories exclude each other. Example: a vehicle listing
                    // "board_diaries" and "dashcam" gets memories off with a null count, board
                    // diaries on, dashcam on, and telemetry off.
                    val totalMemoriesCount = if (boardDiariesService != null) null else getTotalMemoriesCount()
                    _experienceScreenState.update(
                        isLoading = false,
                        isRefreshing = false,
                        memoriesUI = TripExperienceLavuServicesUI(
                            TripExperienceLavuServiceType.MEMORIES,
                            isAvailable = boardDiariesService == null
                        ),
                        tripExperienceData = data.copy(memoriesSessions = totalMemoriesCount),
                        telemetriesUI = TripExperienceLavuServicesUI(
                            TripExperienceLavuServiceType.TELEMETRIES,
                            isAvailable = telemetryService != null
                        ),
                        boardDiariesUI = TripExperienceLavuServicesUI(
                            TripExperienceLavuServiceType.BOARD_DIARIES,
                            isAvailable = boardDiariesService != null
                        ),
                        dashcamUI = TripExperienceLavuServicesUI(
                            TripExperienceLavuServiceType.DASHCAM,
                            isAvailable = dashcamService != null
                        )
                    )
                }
            }
        }
    }

    /**
     * Starts two separate collectors, one for dashboard data and one for vehicle images. Calling
     * this again adds more collectors rather than replacing the old ones.
     */
    fun collectDashboardData() {
        viewModelScope.launch {
            // Nulls are dropped. collectLatest cancels an unfinished getRtsData when a newer
            // dashboard arrives, so only the latest VIN's result lands in the state.
            dashboardRepository.getMyDashboardData().filterNotNull().collectLatest { dashboard ->
                _experienceScreenState.update(
                    vin = dashboard.vin,
                    carFamilyImageUrl = dashboard.carFamilyImageUrl,
                    colorHex = dashboard.widgetConfiguration?.backgroundColor,
                    listOfImages = dashboard.last4GalleryImages
                )
                // Called after the VIN update so the fetch uses this dashboard's VIN.
                getRtsData()
            }
        }
        // A null images value clears vehicleImage rather than keeping the previous one.
        dashboardRepository.getVehicleImages()
            .onEach { images ->
                _experienceScreenState.update(vehicleImage = images?.externSide)
            }.launchIn(viewModelScope)
    }

    /**
     * Sets isRefreshing first; getRtsData resets it in both result branches.
     */
    fun onRefresh() = viewModelScope.launch {
        _experienceScreenState.update(isRefreshing = true)
        getRtsData()
    }


    /**
     * Public and returns the launched Job, so callers can reload the preference after it changes;
     * init calls it once.
     */
    fun updateMeasurementSystem() = viewModelScope.launch {
        val measurementSystem =
            userPreferencesRepository.getLengthMeasurementSystemPreference()
        _experienceScreenState.update(lengthMeasurementSystem = measurementSystem)
    }

    /**
     * Each outcome either updates the memories count, asks for consent, or reports a failure
     * event. A throttled consent request ends silently.
     */
    fun initializeGoogleDriveAuth() {
        viewModelScope.launch {
            when (val result = memoriesRepository.initializeGoogleAuth()) {
                is Result.Error -> {
                    _eventsChannel.send(ExperienceScreenEvents.OnFailureGoogleSignIn)
                }

                is Result.Success -> when (val data = result.data) {
                    is DriveAuthResult.Granted -> {
                        // Update UI count after successful auth
                        // The count may be null if the lookup fails. It still replaces the
                        // previous count.
                        val count = getTotalMemoriesCount()
                        // If no trip data exists yet, a fresh TripExperienceData holding only the
                        // count is stored.
                        val currentTrip = _experienceScreenState.value.tripExperienceData
                        _experienceScreenState.update(
                            tripExperienceData = currentTrip?.copy(memoriesSessions = count)
                                ?: TripExperienceData(memoriesSessions = count)
                        )
                    }

                    is DriveAuthResult.RequiresUserConsent -> {
                        // When the interval since the last showing has not passed, no event is
                        // sent and the screen is not told that consent is pending.
                        if (shouldShowGoogleDrivePopup()){
                            _eventsChannel.send(ExperienceScreenEvents.LaunchDriveConsent(data.intentSender))
                        }
                    }
                    // This branch matches the singleton by value, not by is-check.
                    DriveAuthResult.Failed -> {
                        _eventsChannel.send(ExperienceScreenEvents.OnFailureGoogleSignIn)
                    }
                }
            }
        }
    }

    /**
     * Returns true when the user id is unknown or nothing was stored, since -1 is the default and
     * every stored value comes from the current epoch millis.
     */
    private suspend fun shouldShowGoogleDrivePopup(): Boolean {
        val userId = currentUserId ?: return true

        val newKey = "google_drive_popup_last_shown_$userId"

        val lastShown = preferencesManager.getLongOnce(newKey, -1L)

        // First time → show
        if (lastShown < 0) return true

        // That is 324,000,000 ms. Example: shown at T and checked at T plus 100 hours, the elapsed
        // time is 360,000,000 ms, which is at least the interval, so it returns true.
        val showInterval = 90L * 60 * 60 * 1000 // 90 hours

        return System.currentTimeMillis() - lastShown >= showInterval
    }


    /**
     * Default capacity is rendezvous, so send suspends each launching coroutine until a collector
     * takes the event. receiveAsFlow hands each event to only one collector.
     */
    private val _eventsChannel = Channel<ExperienceScreenEvents>()
    val events = _eventsChannel.receiveAsFlow()

    /**
     * Takes the activity result returned after LaunchDriveConsent and finishes authorization with
     * it.
     */
    fun onDriveConsentResult(data: Intent) {
        viewModelScope.launch {
            // On success this re-runs initializeGoogleDriveAuth, which can again return
            // RequiresUserConsent and is then subject to the same popup throttle.
            when (val result = memoriesRepository.completeAuthorizationFromActivityResult(data)) {
                is Result.Success -> {
                    // After successful consent, re-run init to mark granted and fetch count
                    initializeGoogleDriveAuth()
                }
                is Result.Error -> {
                    _eventsChannel.send(ExperienceScreenEvents.OnFailureGoogleSignIn)
                }
            }
        }
    }

    /**
     * Turns a repository error into null, so callers cannot tell a failed lookup from an unknown
     * count.
     */
    suspend fun getTotalMemoriesCount(): Int? {
        return when (val result = memoriesRepository.getTotalMemoriesCount()) {
            is Result.Success -> result.data
            is Result.Error -> null
        }
    }
}
