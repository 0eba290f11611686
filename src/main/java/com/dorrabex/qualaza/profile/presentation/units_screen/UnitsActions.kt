/*
 * Inputs the units screen sends: interactions carry a newly chosen MeasurementSystem for length or
 * temperature or ask for a refresh, while the Navigation branch holds only going back.
 */
package com.dorrabex.qualaza.profile.presentation.units_screen

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem

sealed interface UnitsActions {
    sealed interface Interaction : UnitsActions {
        data class OnLengthMeasurementSystemSelected(val newLengthMeasurementSystem: MeasurementSystem) : Interaction
        data class OnTemperatureMeasurementSystemSelected(val newTemperatureMeasurementSystem: MeasurementSystem) : Interaction
        data object OnRefresh : Interaction
    }

    sealed interface Navigation : UnitsActions {
        data object OnGoBack : Navigation
    }
}
