/*
 * Helpers that change the screen state inside a MutableStateFlow by emitting an edited copy; the
 * loading helpers route through the nullable-argument update below.
 */
package com.dorrabex.qualaza.demo_experience.presentation.demo_vehicles_screen

import com.dorrabex.qualaza.demo_experience.domain.models.DemoVehicle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<DemoVehiclesScreenState>.startLoading() {
    update(isLoading = true)
}

fun MutableStateFlow<DemoVehiclesScreenState>.stopLoading() {
    update(isLoading = false)
}

// Null arguments keep the current value of that field.
fun MutableStateFlow<DemoVehiclesScreenState>.update(
    isLoading: Boolean? = null,
    demoVehicles: List<DemoVehicle>? = null,
    shouldShowInfoSheetAutomatically: Boolean? = null
) {
    // This lambda call resolves to the kotlinx update, a compare-and-set retry loop, so concurrent
    // edits to other fields are not lost.
    update {
        it.copy(
            isLoading = isLoading ?: it.isLoading,
            demoVehicles = demoVehicles ?: it.demoVehicles,
            shouldShowInfoSheetAutomatically =
                shouldShowInfoSheetAutomatically ?: it.shouldShowInfoSheetAutomatically
        )
    }
}
