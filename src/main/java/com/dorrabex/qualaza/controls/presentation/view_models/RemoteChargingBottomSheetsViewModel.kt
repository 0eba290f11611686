/*
 * Keeps the editing state of the remote charging bottom sheets in three flows: the selected
 * repeat-timer days, the preferred charging start and end, and the overall timer settings. The
 * first two act as drafts. Chip clicks and date setters change them, and only the confirm methods
 * copy a draft into the settings flow. The settings are seeded through updateTimerSettingsState,
 * and each flow has its own reset. Outside code cannot reassign the flow properties, but it can
 * still read and write their values.
 */
package com.dorrabex.qualaza.controls.presentation.view_models

import androidx.lifecycle.ViewModel

import com.dorrabex.qualaza.connectivity.services.routines.BatteryRoutinePreferredChargingTime
import com.dorrabex.qualaza.controls.presentation.components.preferred_charging_time.PreferredChargingTimeState
import com.dorrabex.qualaza.controls.presentation.components.preferred_charging_time.reset
import com.dorrabex.qualaza.controls.presentation.components.preferred_charging_time.update
import com.dorrabex.qualaza.controls.presentation.components.repeat_timer.RepeatTimerDaysFrequency
import com.dorrabex.qualaza.controls.presentation.components.repeat_timer.RepeatTimerState
import com.dorrabex.qualaza.controls.presentation.components.repeat_timer.addDayToFrequency
import com.dorrabex.qualaza.controls.presentation.components.repeat_timer.removeDayFromFrequency
import com.dorrabex.qualaza.controls.presentation.components.repeat_timer.reset
import com.dorrabex.qualaza.controls.presentation.components.repeat_timer.update
import com.dorrabex.qualaza.controls.presentation.components.timer_settings.RemoteBatteryTimerSettingsState
import com.dorrabex.qualaza.controls.presentation.components.timer_settings.deletePreferredChargingTime
import com.dorrabex.qualaza.controls.presentation.components.timer_settings.reset
import com.dorrabex.qualaza.controls.presentation.components.timer_settings.setInitialState
import com.dorrabex.qualaza.controls.presentation.components.timer_settings.togglePreTripClimatization
import com.dorrabex.qualaza.controls.presentation.components.timer_settings.update

import java.util.Date

import kotlinx.coroutines.flow.MutableStateFlow

class RemoteChargingBottomSheetsViewModel() : ViewModel() {

    var preferredChargingTimeState = MutableStateFlow(PreferredChargingTimeState())
        private set
    var repeatTimerState = MutableStateFlow(RepeatTimerState())
        private set
    var remoteBatteryTimerSettingsState = MutableStateFlow(RemoteBatteryTimerSettingsState())
        private set

    /**
     * Toggles one day: clicking a day already selected removes it, and clicking any other day adds
     * it.
     */
    fun onRepeatTimerChipClick(day: RepeatTimerDaysFrequency) {
        if (day in repeatTimerState.value.selectedDays) {
            repeatTimerState.removeDayFromFrequency(day)
        } else {
            repeatTimerState.addDayToFrequency(day)
        }
    }

    /**
     * The Daily chip is a toggle. If the selection equals the full list of entries it is cleared,
     * otherwise every day is selected. For example, with only one day chosen, a click selects all
     * days and a second click clears them.
     */
    fun onRepeatTimerDailyChipClick() {
        repeatTimerState.update(
            selectedDays = if (repeatTimerState.value.selectedDays == RepeatTimerDaysFrequency.entries) {
                emptyList()
            } else {
                RepeatTimerDaysFrequency.entries
            }
        )
    }

    /**
     * Copies the four given values into the settings flow through setInitialState. Any of them may
     * be null, and setInitialState decides how a null is applied.
     */
    fun updateTimerSettingsState(
        departureTime: Date?,
        repeatTimerFrequency: List<RepeatTimerDaysFrequency>?,
        preferredChargingTime: BatteryRoutinePreferredChargingTime?,
        isPreTripClimatizationEnabled: Boolean?
    ) {
        remoteBatteryTimerSettingsState.setInitialState(
            departureTime = departureTime,
            repeatTimerFrequency = repeatTimerFrequency,
            preferredChargingTime = preferredChargingTime,
            isPreTripClimatizationEnabled = isPreTripClimatizationEnabled
        )
    }

    /**
     * Loads both ends of the draft preferred time at once, and either may be null. Unlike the
     * confirm method, this does not touch the settings.
     */
    fun updatePreferredChargingTimeState(
        startDate: Date?,
        endDate: Date?
    ) {
        preferredChargingTimeState.update(
            startDate = startDate,
            endDate = endDate
        )
    }

    /**
     * Replaces the whole draft selection of days, not one day at a time.
     */
    fun updateRepeatTimerState(selectedDays: List<RepeatTimerDaysFrequency>) {
        repeatTimerState.update(
            selectedDays = selectedDays
        )
    }

    fun togglePreTripClimatization() {
        remoteBatteryTimerSettingsState.togglePreTripClimatization()
    }

    /**
     * Clears the preferred charging time in the settings flow only. The draft in
     * preferredChargingTimeState stays as it was.
     */
    fun disablePreferredChargingTime() {
        remoteBatteryTimerSettingsState.deletePreferredChargingTime()
    }

    fun setDepartureTime(date: Date) {
        remoteBatteryTimerSettingsState.update(departureTime = date)
    }

    /**
     * Commits the draft days to the settings. Until this runs, chip clicks change only
     * repeatTimerState.
     */
    fun onConfirmRepeatTimerClick() {
        remoteBatteryTimerSettingsState.update(
            repeatTimerFrequency = repeatTimerState.value.selectedDays
        )
    }

    fun setPreferredChargingStartDate(date: Date) {
        preferredChargingTimeState.update(startDate = date)
    }
    fun setPreferredChargingEndDate(date: Date) {
        preferredChargingTimeState.update(endDate = date)
    }

    /**
     * A preferred time is built only when both start and end are set. If either is missing, null
     * is passed as preferredChargingTime; for example, a start with no end gives null.
     */
    fun onConfirmPreferredChargingTimeClick() {
        val state = preferredChargingTimeState.value
        remoteBatteryTimerSettingsState.update(
            preferredChargingTime = if (state.start != null && state.end != null) {
                BatteryRoutinePreferredChargingTime(
                    start = state.start,
                    end = state.end
                )
            } else {
                null
            }
        )
    }

    /**
     * Each reset clears only its own flow: resetting a draft leaves the settings untouched, and
     * resetting the settings leaves the drafts untouched.
     */
    fun resetRepeatTimerFrequency() {
        repeatTimerState.reset()
    }

    fun resetPreferredChargingTimeClick() {
        preferredChargingTimeState.reset()
    }

    fun resetTimerSettings() {
        remoteBatteryTimerSettingsState.reset()
    }
}
