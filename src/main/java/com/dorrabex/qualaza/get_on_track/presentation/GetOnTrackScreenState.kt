package com.dorrabex.qualaza.get_on_track.presentation

import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.presentation.components.MapConfiguration
import com.dorrabex.qualaza.get_on_track.domain.models.Track

/**
 * Model to handle the state of the get on track screen.
 */
data class GetOnTrackScreenState(
    val currentTab: GetOnTrackTab = GetOnTrackTab.List,
    val measurementSystem: MeasurementSystem = MeasurementSystem.INTERNATIONAL,
    val mapConfiguration: MapConfiguration = MapConfiguration(
        zoom = 3.8f
    ),
    val userPosition: LatLng? = null,
    val tracks: List<Track> = emptyList(),
    val filteredTracks: List<Track> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val searchValue: String? = null,
    val favoritesFilterSelected: Boolean = false
)
