/*
 * Loads one track's details for the vehicle on the user's dashboard and merges them, along with
 * nearby places, upcoming events, CMS flags and the measurement system, into one screen state
 * flow. updateContent starts the chain: each dashboard emission fetches the track detail, and each
 * success then launches the places and events lookups. The three CMS lookups run alongside it
 * without waiting for the dashboard. toggleFavorite flips the bookmark flag in state first, then
 * updates the stored set and shows a flash bar.
 */
package com.dorrabex.qualaza.get_on_track.presentation.track_details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.connectivity.domain.getServiceState
import com.dorrabex.qualaza.connectivity.services.VsrServiceState
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.get_on_track.domain.repository.GetOnTrackRepository
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.media_gallery.domain.models.PlaceCategory
import com.dorrabex.qualaza.media_gallery.domain.repository.GooglePlacesRepository
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import com.dorrabex.lamborghini_design_system.events.flashBar

import java.util.Date

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class TrackDetailsViewModel(
    val trackId: String,
    val getOnTrackRepository: GetOnTrackRepository,
    val preferencesManager: PreferencesManager,
    val dashboardRepository: DashboardRepository,
    val googlePlacesRepository: GooglePlacesRepository,
    val connectivityRepository: ConnectivityRepository,
    val userPreferencesRepository: UserPreferencesRepository,
) : ViewModel() {

    /**
     * Assigned in updateContent before getEvents is launched, so getEvents never reads it
     * uninitialised; it is empty when the dashboard emits no data.
     */
    private lateinit var vin: String

    private val _uiState = MutableStateFlow(TrackDetailsScreenState())
    val uiState = _uiState.asStateFlow()

    /**
     * Follows the connected-vehicle flow for the VSR service within viewModelScope, passing a
     * default VsrServiceState to getServiceState.
     */
    val vsrServiceState = connectivityRepository.connectedVehicleStateFlow.getServiceState(
        viewModelScope,
        ConnectedServiceType.VSR,
        VsrServiceState()
    )

    init {
        // Loaded asynchronously, so the state holds its initial measurement system until this
        // coroutine completes.
        viewModelScope.launch {
            _uiState.update(
                measurementSystem = userPreferencesRepository.getLengthMeasurementSystemPreference()
            )
        }
    }

    fun updateContent() {
        viewModelScope.launch {
            // collectLatest restarts the block on every dashboard emission, and each call to
            // updateContent launches another collector.
            dashboardRepository.getMyDashboardData().collectLatest { myDashboardData ->
                vin = myDashboardData?.vin ?: ""

                // On error only isLoading is cleared; any earlier detail is kept.
                when (val result = getOnTrackRepository.getTrackDetails(vin, trackId)) {
                    is Result.Error -> _uiState.update(isLoading = false)
                    is Result.Success -> {
                        // The detail is stored before the follow-up lookups start, so the screen
                        // can show it while places and events are still loading.
                        _uiState.update(
                            isLoading = false,
                            trackDetail = result.data,
                        )

                        // Both lookups launch in viewModelScope rather than in the collector, so a
                        // newer dashboard emission does not cancel them.
                        getNearbyPlaces(result.data.latitude, result.data.longitude)
                        getEvents()
                    }
                }
            }
        }
        // Called right after launch returns, so the CMS lookups run in parallel with the dashboard
        // collection.
        loadCmsContent()
    }

    /**
     * Each flag becomes true only for a successful, non-empty result; an error or an empty list
     * sets it false, and the three may finish in any order.
     */
    private fun loadCmsContent() {
        viewModelScope.launch {
            val result = getOnTrackRepository.getSquadraCorseTips()
            _uiState.update(
                showSquadraCorseTips =
                    result is Result.Success && result.data.isNotEmpty()
            )
        }
        viewModelScope.launch {
            val result = getOnTrackRepository.getCircuitAdvices()
            _uiState.update(
                showCircuitAdvices =
                    result is Result.Success && result.data.isNotEmpty()
            )
        }
        viewModelScope.launch {
            val result = getOnTrackRepository.getVehicleSetup()
            _uiState.update(
                showVehicleSetup =
                    result is Result.Success && result.data.isNotEmpty()
            )
        }
    }

    private fun getNearbyPlaces(latitude: Double, longitude: Double) {
        viewModelScope.launch {
            val nearbyPlaces = googlePlacesRepository.getNearbyPlaces(
                latitude = latitude,
                longitude = longitude,
                radius = 2000.0,
                types = listOf(
                    PlaceCategory.LODGING,
                    PlaceCategory.RESTAURANT
                )
            )
            // The lookup result is stored as returned, replacing any earlier list.
            _uiState.update(
                nearbyPlaces = nearbyPlaces
            )
        }
    }

    private fun getEvents() {
        viewModelScope.launch {
            // Events are requested relative to the current time in ISO form; on error the previous
            // events stay.
            val date = DateUtils.formatToIso(Date())

            when (val result = getOnTrackRepository.getTrackEvents(trackId, vin, date)) {
                is Result.Error -> {}
                is Result.Success ->
                    _uiState.update(
                        events = result.data
                    )
            }
        }
    }

    suspend fun toggleFavorite() {
        // Uses the loaded detail's id, which shadows the constructor trackId, and does nothing
        // while no detail is loaded.
        val trackId = _uiState.value.trackDetail?.id

        if (trackId == null) {
            return
        }

        val shouldRemove = _uiState.value.trackDetail?.isFavorite == true

        // State changes before the stored set is written, so the icon updates even if persisting
        // is slow.
        if (shouldRemove) {
            _uiState.update(
                trackDetail = _uiState.value.trackDetail?.copy(
                    isFavorite = false
                )
            )
            preferencesManager.removeFromStringSet(
                "get_on_track_favorite_",
                trackId
            )
            viewModelScope.flashBar(
                TranslationProvider.translateString("beyond_removed_from_bookmarks")
            )
        } else {
            _uiState.update(
                trackDetail = _uiState.value.trackDetail?.copy(
                    isFavorite = true
                )
            )
            preferencesManager.addToStringSet(
                "get_on_track_favorite_",
                trackId,
                false
            )
            viewModelScope.flashBar(
                TranslationProvider.translateString("beyond_added_to_bookmarks")
            )
        }
    }
}
