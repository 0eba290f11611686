/*
 * Lets callers change single fields of the car list state without restating the others.
 */
@file:JvmName("CarListPageViewModelKt")

package com.dorrabex.qualaza.widgets.presentation

import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Null arguments keep the current value of that field.
fun MutableStateFlow<CarListPageUiState>.update(
    vehicles: List<GarageVehicle>? = null,
    isLoading: Boolean? = null
) {
    // The library update applies this copy atomically and retries if another writer changed the
    // state in the meantime.
    update {
        it.copy(
            isLoading = isLoading ?: it.isLoading,
            vehicles = vehicles ?: it.vehicles
        )
    }
}
