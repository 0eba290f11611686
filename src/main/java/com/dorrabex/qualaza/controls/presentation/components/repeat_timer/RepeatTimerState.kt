package com.dorrabex.qualaza.controls.presentation.components.repeat_timer

/**
 * Data class representing the state of the repeat timer, holding the days on which it repeats.
 */
data class RepeatTimerState(val selectedDays: List<RepeatTimerDaysFrequency>  = emptyList())
