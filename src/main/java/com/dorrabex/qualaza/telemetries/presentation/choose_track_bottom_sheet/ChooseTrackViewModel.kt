/*
 * Loads tracks once at creation, using the dashboard vin and the device position when available,
 * and exposes them as a StateFlow of ChooseTrackState. Search, selection and list replacement each
 * write that state through the update helper, which keeps any field it is not given. Search
 * filters the full tracks list into filteredTracks.
 */
package com.dorrabex.qualaza.telemetries.presentation.choose_track_bottom_sheet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.core.domain.local.GeolocationDataSource
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.get_on_track.domain.repository.GetOnTrackRepository
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ChooseTrackViewModel(
    val getOnTrackRepository: GetOnTrackRepository,
    val dashboardRepository: DashboardRepository,
    val geolocationDataSource: GeolocationDataSource
) : ViewModel() {

    private val _state = MutableStateFlow(ChooseTrackState())
    val state: StateFlow<ChooseTrackState> = _state

    /**
     * Runs the load once per instance; results arrive asynchronously, so the state starts with
     * empty lists.
     */
    init {
        viewModelScope.launch {
            getTracks()
        }
    }

    private suspend fun getTracks() {
        // get dashboard info for vin
        val dashboardInfo = dashboardRepository.getMyDashboardData().first()
        // A null dashboard value leaves vin null, and the request then falls back to an empty
        // string.
        val vin = dashboardInfo?.vin

        // retrieve user's lat/lng
        val geolocationResult = geolocationDataSource.getCurrentPosition()
        // A failed position lookup sends null coordinates instead of stopping the load.
        val userLatitude =
            if (geolocationResult is Result.Success) geolocationResult.data.latitude
            else null
        val userLongitude =
            if (geolocationResult is Result.Success) geolocationResult.data.longitude
            else null

        // get list of tracks
        val tracks = getOnTrackRepository.getTracks(
            vin = vin ?: "",
            latitude = userLatitude,
            longitude = userLongitude,
            pageIndex = 1,
            pageSize = 100
        )
        // On error the lists keep their previous values, which are empty on first load, and the
        // generic error sheet is shown.
        when (tracks) {
            is Result.Success -> {
                // Dedupe case-insensitively; keep the first occurrence.
                val unique = tracks.data.tracks.map { it.name }
                    .distinctBy { it.trim().lowercase() }
                _state.update(
                    tracks = unique,
                    filteredTracks = unique
                )
            }

            is Result.Error -> viewModelScope.genericErrorBottomSheet()
        }
    }

    fun setCurrentSelectedTrack(track: String) {
        // Two separate state writes: the selection becomes null, then the given track.
        _state.resetSelectedTrack()

        _state.update(currentSelectedTrack = track)
    }

    fun updateTrackSearch(trackSearch: String) {
        // Case-insensitive substring match on the full list, for example search "mon" over
        // ["Monza", "Spa"] keeps ["Monza"], and an empty search keeps every track; entries equal
        // after trimming and lowercasing keep only the first.
        val filteredTracks =
            state.value.tracks.filter { it.contains(trackSearch, ignoreCase = true) }
                .distinctBy { it.trim().lowercase() }

        _state.update(
            trackSearch = trackSearch,
            filteredTracks = filteredTracks
        )
    }

    /**
     * Restores filteredTracks from the caller's list rather than from state.tracks; tracks itself
     * is unchanged.
     */
    fun resetTrackSearch(tracks: List<String>) {
        _state.update(
            trackSearch = "",
            filteredTracks = tracks
        )
    }

    /**
     * Replaces the full list and clears the search, so filtering restarts from the new tracks.
     */
    fun updateTracks(tracks: List<String>) {
        _state.update(
            trackSearch = "",
            tracks = tracks,
            filteredTracks = tracks
        )
    }

}
