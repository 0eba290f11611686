/*
 * Actions the timer settings screen can emit, as a sealed interface so a when over them is
 * exhaustive; two carry data, the rest are singleton objects.
 */
package com.dorrabex.qualaza.controls.presentation.components.timer_settings

sealed interface TimerSettingsActions {
    data object OnCloseIconClick : TimerSettingsActions

    data object OnRepeatTimerClick : TimerSettingsActions
    data object OnPreTripClimatizationClick : TimerSettingsActions
    data object OnPreferredChargingTimeClick : TimerSettingsActions

    data class OnPreferredChargingTimeToggleClick(val currentStatus: Boolean) : TimerSettingsActions
    data object OnSaveTimerClick : TimerSettingsActions

    data class OnDepartureTimesClick(val isCyclic: Boolean) : TimerSettingsActions
}
