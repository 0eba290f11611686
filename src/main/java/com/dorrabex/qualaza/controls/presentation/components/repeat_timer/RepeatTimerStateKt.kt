package com.dorrabex.qualaza.controls.presentation.components.repeat_timer

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Updates the MutableStateFlow of [RepeatTimerState] with the given parameters.
 *
 * @param selectedDays Optional new list of selected repeat timer days.
 */
internal fun MutableStateFlow<RepeatTimerState>.update(selectedDays: List<RepeatTimerDaysFrequency>? = null) {
    update {
        // Null keeps the current list; only an empty list clears it.
        it.copy(selectedDays = selectedDays ?: it.selectedDays)
    }
}

/**
 * Adds a day to the list of selected repeat timer days.
 *
 * @param day The day to be added to the list of selected repeat timer days.
 */
internal fun MutableStateFlow<RepeatTimerState>.addDayToFrequency(day: RepeatTimerDaysFrequency) {
    // Duplicates are not checked, so adding a day already present appends a second entry.
    update(this.value.selectedDays.plus(day))
}

/**
 * Removes a day from the list of selected repeat timer days.
 *
 * @param day The day to be removed from the list of selected repeat timer days.
 */
internal fun MutableStateFlow<RepeatTimerState>.removeDayFromFrequency(day: RepeatTimerDaysFrequency) {
    // Removes only the first matching entry; an absent day leaves the list unchanged.
    update(this.value.selectedDays.minus(day))
}

/**
 * Resets the state of the MutableStateFlow<RepeatTimerState> to its default state.
 */
internal fun MutableStateFlow<RepeatTimerState>.reset() {
    update { RepeatTimerState() }
}
