/*
 * Extension functions that change a RemoteBatteryTimerSettingsState held in a MutableStateFlow.
 * Each one builds a new state and writes it with compareAndSet inside a retry loop, so a
 * concurrent write is never overwritten by a state computed from stale data. update merges only
 * the non-null arguments, so null means "keep the current value". For that reason, clearing the
 * charging time or returning to defaults goes through dedicated functions.
 */
package com.dorrabex.qualaza.controls.presentation.components.timer_settings

import com.dorrabex.qualaza.connectivity.services.routines.BatteryRoutinePreferredChargingTime
import com.dorrabex.qualaza.controls.presentation.components.repeat_timer.RepeatTimerDaysFrequency

import java.util.Date

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Because null means "keep", no field can be set to null here; for example,
 * update(preferredChargingTime = null) leaves an existing time in place, and clearing it needs
 * deletePreferredChargingTime.
 */
public fun MutableStateFlow<RemoteBatteryTimerSettingsState>.update(
    departureTime: Date? = null, repeatTimerFrequency: List<RepeatTimerDaysFrequency>? = null,
    preferredChargingTime: BatteryRoutinePreferredChargingTime? = null,
    isPreTripClimatizationEnabled : Boolean? = null
) {
    while (true) {
        val value = this.value
        val currentState = value
        val newState = currentState.copy(
            departureTime = departureTime ?: currentState.departureTime,
            repeatTimerFrequency = repeatTimerFrequency
                ?: currentState.repeatTimerFrequency,
            preferredChargingTime = preferredChargingTime ?: currentState.preferredChargingTime,
            isPreTripClimatizationEnabled = isPreTripClimatizationEnabled  ?: currentState.isPreTripClimatizationEnabled
        )
        // compareAndSet fails if another writer replaced the value after it was read; the loop
        // then rebuilds newState from the fresh value and tries again.
        if (this.compareAndSet(value, newState)) {
            return
        }
    }
}

// Missing values fall back to defaults instead of the current state, except the departure time.
public fun MutableStateFlow<RemoteBatteryTimerSettingsState>.setInitialState(
    departureTime: Date?, repeatTimerFrequency: List<RepeatTimerDaysFrequency>?,
    preferredChargingTime: BatteryRoutinePreferredChargingTime?,
    isPreTripClimatizationEnabled : Boolean?
) {
    while (true) {
        val value = this.value
        val currentState = value
        // Unlike update, preferredChargingTime is taken as given, so a null argument clears it;
        // null frequency becomes an empty list and null climatization becomes false.
        val newState = currentState.copy(
            departureTime = departureTime ?: currentState.departureTime,
            repeatTimerFrequency = repeatTimerFrequency ?: listOf(),
            preferredChargingTime = preferredChargingTime,
            isPreTripClimatizationEnabled = isPreTripClimatizationEnabled ?: false
        )
        if (this.compareAndSet(value, newState)) {
            return
        }
    }
}

public fun MutableStateFlow<RemoteBatteryTimerSettingsState>.togglePreTripClimatization() {
    // Negates the flag as read at call time and hands it to update, which changes only that field.
    update(isPreTripClimatizationEnabled = !value.isPreTripClimatizationEnabled)
}

public fun MutableStateFlow<RemoteBatteryTimerSettingsState>.deletePreferredChargingTime() {
    while (true) {
        val value = this.value
        val currentState = value
        val newState = currentState.copy(
            preferredChargingTime = null
        )
        if (this.compareAndSet(value, newState)) {
            return
        }
    }
}

public fun MutableStateFlow<RemoteBatteryTimerSettingsState>.reset() {
    while (true) {
        val value = this.value
        val currentState = value
        // The new state ignores the current one, so every field takes its constructor default.
        val newState = RemoteBatteryTimerSettingsState()
        if (this.compareAndSet(value, newState)) {
            return
        }
    }
}
