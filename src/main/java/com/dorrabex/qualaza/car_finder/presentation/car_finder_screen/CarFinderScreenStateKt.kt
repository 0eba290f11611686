/*
 * Provides extension helpers that change the CarFinderScreenState held in a MutableStateFlow.
 * startLoading and stopLoading delegate to the merging update, which applies its overrides inside
 * the atomic update block of kotlinx.coroutines. That block retries the lambda on contention, so
 * concurrent callers do not lose each other's changes.
 */
package com.dorrabex.qualaza.car_finder.presentation.car_finder_screen

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.domain.local.Distance
import com.dorrabex.qualaza.core.presentation.components.MapConfiguration
import com.dorrabex.qualaza.core.presentation.components.MarkerConfiguration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<CarFinderScreenState>.startLoading() = update(isLoading = true)

fun MutableStateFlow<CarFinderScreenState>.stopLoading() = update(isLoading = false)

/**
 * Each null argument keeps the current field, so callers pass only what changes; as a result this
 * helper cannot reset address or distance back to null. For example, update(address = "X")
 * replaces only the address and keeps distance, isLoading and the rest.
 */
fun MutableStateFlow<CarFinderScreenState>.update(
    address : String? = null,
    distance: Distance? = null,
    measurementSystem: MeasurementSystem? = null,
    markerConfiguration: MarkerConfiguration? = null,
    mapConfiguration: MapConfiguration? = null,
    shouldShowPlanAtripBottomSheet : Boolean? = null,
    isLoading : Boolean? = null
) = update { state ->
    val newAddress = address ?: state.address
    val newDistance = distance ?: state.distance
    val newSystem = measurementSystem ?: state.measurementSystem
    val newMarker = markerConfiguration ?: state.markerConfiguration
    val newMapConfiguration = mapConfiguration ?: state.mapConfiguration
    val newShouldShowBottomSheet = shouldShowPlanAtripBottomSheet ?: state.shouldShowPlanAtripBottomSheet

    state.copy(
        isLoading = isLoading ?: state.isLoading,
        address = newAddress,
        distance = newDistance,
        measurementSystem = newSystem,
        markerConfiguration = newMarker,
        mapConfiguration = newMapConfiguration,
        shouldShowPlanAtripBottomSheet = newShouldShowBottomSheet
    )
}
