@file:JvmName("PreferredChargingTimeStateKt")

package com.dorrabex.qualaza.controls.presentation.components.preferred_charging_time

import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Updates the [Date]s of the [PreferredChargingTimeState] while keeping the other values unchanged.
 */
fun MutableStateFlow<PreferredChargingTimeState>.update(startDate: Date? = null, endDate: Date? = null) {
    // A null argument keeps the current value, so one date can be set alone, but a date is never
    // cleared here; reset does that.
    update {
        it.copy(
            start = startDate ?: it.start,
            end = endDate ?: it.end
        )
    }
}

/**
 * Resets the [PreferredChargingTimeState] to its default values and, with that, both the [Date]s to null.
 */
fun MutableStateFlow<PreferredChargingTimeState>.reset() {
    update {
        PreferredChargingTimeState()
    }
}
