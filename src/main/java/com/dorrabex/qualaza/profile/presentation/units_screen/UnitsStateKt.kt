/*
 * Helpers that change a MutableStateFlow<UnitsState> atomically through the library update, each
 * copying the current value. The loading flags are set separately but cleared together, so
 * stopLoading ends either a load or a refresh.
 */
@file:JvmName("UnitsStateKt")

package com.dorrabex.qualaza.profile.presentation.units_screen

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/*
 * Extension update function.
 */

fun MutableStateFlow<UnitsState>.update(
    lengthMeasurementSystem: MeasurementSystem? = null,
    temperatureMeasurementSystem: MeasurementSystem? = null
) {
    // A null argument keeps the current value, so update(temperatureMeasurementSystem = X) leaves
    // length unchanged, and passing null can never clear a field.
    update {
        it.copy(
            lengthMeasurementSystem = lengthMeasurementSystem ?: it.lengthMeasurementSystem,
            temperatureMeasurementSystem = temperatureMeasurementSystem ?: it.temperatureMeasurementSystem
        )
    }
}

/*
 * Extension loading functions.
 */

fun MutableStateFlow<UnitsState>.startLoading() {
    update {
        it.copy(
            isLoading = true
        )
    }
}

fun MutableStateFlow<UnitsState>.startRefreshing() {
    update {
        it.copy(
            isRefreshing = true
        )
    }
}

fun MutableStateFlow<UnitsState>.stopLoading() {
    update {
        it.copy(
            isLoading = false,
            isRefreshing = false
        )
    }
}
