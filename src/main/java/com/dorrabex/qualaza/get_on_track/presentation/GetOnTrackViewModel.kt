/*
 * Loads tracks near the user for the get-on-track screen and holds every screen value in one state
 * flow that the UI observes. On creation it reads the user's length measurement preference into
 * state. A refresh clears the lists, reads the current position, and fetches one page of tracks
 * for the dashboard's vin each time the dashboard emits. It stores those tracks sorted by
 * distance. The filtered list is rebuilt from the stored tracks, the search text and the favorites
 * flag whenever any of them changes.
 */
package com.dorrabex.qualaza.get_on_track.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.core.domain.local.GeolocationDataSource
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.get_on_track.domain.models.Track
import com.dorrabex.qualaza.get_on_track.domain.repository.GetOnTrackRepository
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Only this first page of at most 100 tracks is ever requested; no further pages are loaded.
 */
private const val PAGE = 1
private const val PAGE_SIZE = 100

class GetOnTrackViewModel(
    val getOnTrackRepository: GetOnTrackRepository,
    val dashboardRepository: DashboardRepository,
    val geolocationDataSource: GeolocationDataSource,
    val userPreferencesRepository: UserPreferencesRepository
) : ViewModel() {

    internal val _uiState = MutableStateFlow(GetOnTrackScreenState())

    val uiState: StateFlow<GetOnTrackScreenState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            val measurementSystem = userPreferencesRepository.getLengthMeasurementSystemPreference()
            _uiState.update(measurementSystem = measurementSystem)
        }
    }

    fun refresh(isRefreshing: Boolean = false) {
        viewModelScope.launch {
            // Both lists are emptied before loading, so old tracks are not shown during the fetch.
            _uiState.update(tracks = listOf(), filteredTracks = listOf(), isLoading = true, isRefreshing = isRefreshing)
            var currentLatitude: Double?
            var currentLongitude: Double?

            // Attempt to retrieve position coordinates
            when (val result = geolocationDataSource.getCurrentPosition()) {
                is Result.Success -> {
                    currentLatitude = result.data.latitude
                    currentLongitude = result.data.longitude
                    val lastCoordinates = LatLng(currentLatitude, currentLongitude)
                    _uiState.update(userPosition = lastCoordinates)
                }
                is Result.Error -> {
                    // On a position error the request is sent with null coordinates, and
                    // userPosition keeps its previous value.
                    currentLatitude = null
                    currentLongitude = null
                }
            }

            // collectLatest cancels an unfinished track fetch when a new dashboard value arrives
            // and starts it again; this coroutine stays suspended until the flow completes. A null
            // dashboard sends an empty vin.
            dashboardRepository.getMyDashboardData().collectLatest { dashboard ->
                // Fetch the tracks near the current position
                when (val tracksResult = getOnTrackRepository.getTracks(
                    dashboard?.vin ?: "",
                    currentLatitude,
                    currentLongitude,
                    PAGE,
                    PAGE_SIZE
                )) {
                    is Result.Success -> {
                        // Sorted nearest first, for example distances 5, 1, 3 become 1, 3, 5.
                        val fetchedResponses = tracksResult.data.tracks.sortedBy { it.distances }
                        _uiState.update(
                            tracks = fetchedResponses,
                            isLoading = false,
                            isRefreshing = false
                        )
                        // Must follow the previous update, because getFilteredTracks reads tracks
                        // from the current state.
                        _uiState.update(filteredTracks = getFilteredTracks())
                    }

                    is Result.Error -> {
                        // Tracks stay empty here, since they were cleared at the start of the
                        // refresh.
                        _uiState.update(isLoading = false, isRefreshing = false)
                    }
                }
            }

        }
    }

    /**
     * Only the tab changes; the tracks are neither fetched again nor filtered again.
     */
    fun onTabSelected(tab: GetOnTrackTab) {
        _uiState.update(currentTab = tab)
    }

    /**
     * Both filters combine. A non-null search keeps names containing it regardless of case, so
     * "lake" matches "Blue Lake Loop". The favorites flag then narrows that result further.
     */
    private fun getFilteredTracks(): List<Track> {
        var list = _uiState.value.tracks
        if (uiState.value.searchValue != null) {
            list = list.filter { it.name.contains(uiState.value.searchValue!!, ignoreCase = true) }
        }
        if (_uiState.value.favoritesFilterSelected) {
            list = list.filter { it.isFavorite }
        }
        return list
    }

    fun onSearchValueChange(value: String) {
        // store search text in UI State
        _uiState.update(searchValue = value)

        // The search value is stored first because getFilteredTracks reads it from state rather
        // than from the parameter.
        val list = getFilteredTracks()
        _uiState.update(filteredTracks = list)
    }

    fun onFavoriteFilterSelected(favorites: Boolean) {
        // store the favorites filter in UI State, it is applied together with the search text
        _uiState.update(favoritesFilterSelected = favorites)

        // Same ordering as the search: the flag is read from state, so it must be stored before
        // filtering.
        val list = getFilteredTracks()
        _uiState.update(filteredTracks = list)
    }

}
