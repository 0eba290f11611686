/*
 * Provides a partial-update helper for the screen state flow, where each argument left null keeps
 * that field's current value. Callers name only what changed, so update(isLoading = true) alters
 * isLoading alone. The JVM file class is named GetOnTrackScreenStateKt, which is the name Java
 * code calls it through.
 */
@file:JvmName("GetOnTrackScreenStateKt")

package com.dorrabex.qualaza.get_on_track.presentation

import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.presentation.components.MapConfiguration
import com.dorrabex.qualaza.get_on_track.domain.models.Track
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Atomically updates the state, keeping the current value of every field passed as null.
 */
fun MutableStateFlow<GetOnTrackScreenState>.update(
    currentTab: GetOnTrackTab? = null,
    measurementSystem: MeasurementSystem? = null,
    mapConfiguration: MapConfiguration? = null,
    userPosition: LatLng? = null,
    tracks: List<Track>? = null,
    filteredTracks: List<Track>? = null,
    isLoading: Boolean? = null,
    isRefreshing: Boolean? = null,
    searchValue: String? = null,
    favoritesFilterSelected: Boolean? = null,
) = update {
    // Each fallback reads from it, the value that update works on and retries with if another
    // write lands first, so concurrent changes are merged rather than lost. Because null means
    // keep, userPosition and searchValue cannot be set back to null through this helper.
    it.copy(
        currentTab = currentTab ?: it.currentTab,
        measurementSystem = measurementSystem ?: it.measurementSystem,
        mapConfiguration = mapConfiguration ?: it.mapConfiguration,
        userPosition = userPosition ?: it.userPosition,
        tracks = tracks ?: it.tracks,
        filteredTracks = filteredTracks ?: it.filteredTracks,
        isLoading = isLoading ?: it.isLoading,
        isRefreshing = isRefreshing ?: it.isRefreshing,
        searchValue = searchValue ?: it.searchValue,
        favoritesFilterSelected = favoritesFilterSelected ?: it.favoritesFilterSelected,
    )
}
