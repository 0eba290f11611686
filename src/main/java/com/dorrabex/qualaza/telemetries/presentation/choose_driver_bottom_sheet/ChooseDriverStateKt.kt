/*
 * Helpers that change ChooseDriverState atomically through the kotlinx update function, either by
 * setting chosen fields or by adding or removing one driver in the deleting list.
 */
@file:JvmName("ChooseDriverStateKt")

package com.dorrabex.qualaza.telemetries.presentation.choose_driver_bottom_sheet

import com.dorrabex.qualaza.telemetries.data.remote.models.Driver
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * A null argument keeps the current value, so update(isLoading = true) changes only isLoading.
 */
fun MutableStateFlow<ChooseDriverState>.update(
    isLoading: Boolean? = null,
    isAddingDriverLoading: Boolean? = null,
    isDeletingDriverLoading: List<Driver>? = null,
    driverSearch: String? = null,
    drivers: List<Driver>? = null,
    selectedDrivers: List<Driver>? = null,
) {
    // The library update retries this copy if another writer changed the value in between.
    update { state ->
        state.copy(
            isLoading = isLoading ?: state.isLoading,
            isAddingDriverLoading = isAddingDriverLoading ?: state.isAddingDriverLoading,
            isDeletingDriverLoading = isDeletingDriverLoading ?: state.isDeletingDriverLoading,
            driverSearch = driverSearch ?: state.driverSearch,
            drivers = drivers ?: state.drivers,
            selectedDrivers = selectedDrivers ?: state.selectedDrivers
        )
    }
}

/**
 * plus appends even when the driver is already listed, so repeated calls add duplicates.
 */
fun MutableStateFlow<ChooseDriverState>.addDeletingDriverLoading(driver: Driver) {
    update { state ->
        state.copy(
            isDeletingDriverLoading = state.isDeletingDriverLoading.plus(driver)
        )
    }
}

/**
 * minus removes only the first equal element, and leaves the list unchanged if none matches.
 */
fun MutableStateFlow<ChooseDriverState>.removeDeletingDriverLoading(driver: Driver) {
    update { state ->
        state.copy(
            isDeletingDriverLoading = state.isDeletingDriverLoading.minus(driver)
        )
    }
}
