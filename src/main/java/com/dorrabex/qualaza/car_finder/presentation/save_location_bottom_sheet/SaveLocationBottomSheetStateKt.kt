/*
 * Helpers that change the sheet's state flow in place: one merges the given fields into the
 * current state, and reset restores the defaults.
 */
@file:JvmName("SaveLocationBottomSheetStateKt")

package com.dorrabex.qualaza.car_finder.presentation.save_location_bottom_sheet

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Null arguments keep the current value of that field.
internal fun MutableStateFlow<SaveLocationBottomSheetState>.update(
    selectedLocationType: LocationType? = null,
    locationName: String? = null
) {
    // This is a compare-and-set loop, so a concurrent write makes it retry on the newer state
    // instead of losing either change.
    update {
        it.copy(
            selectedLocationType = selectedLocationType ?: it.selectedLocationType,
            locationName = locationName ?: it.locationName
        )
    }
}

internal fun MutableStateFlow<SaveLocationBottomSheetState>.reset() {
    update {
        SaveLocationBottomSheetState()
    }
}
