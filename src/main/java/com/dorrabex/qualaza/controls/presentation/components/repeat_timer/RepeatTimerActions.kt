package com.dorrabex.qualaza.controls.presentation.components.repeat_timer

/**
 * Represents the possible actions that can be performed on the Repeat Timer Bottom Sheet.
 */
sealed interface RepeatTimerActions {
    data object OnBackClick : RepeatTimerActions
    data object OnConfirmClick : RepeatTimerActions
    /**
     * Daily is a separate action from single-day toggles, which carry their day in OnChipClick.
     */
    data object OnDailyChipClick : RepeatTimerActions
    data class OnChipClick(val chip: RepeatTimerDaysFrequency) : RepeatTimerActions
}
