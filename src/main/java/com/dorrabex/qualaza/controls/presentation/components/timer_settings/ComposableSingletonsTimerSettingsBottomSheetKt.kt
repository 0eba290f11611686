/*
 * Shows the timer settings bottom sheet with a sample state: four repeat days, a preferred
 * charging window starting at the current time and ending at DateUtils.addTime(Date(), 10, 3), and
 * pre-trip climatization on. The state uses the default departure time, and the action handler
 * does nothing. Each run of the lambda creates new Date values, so the times shown follow the
 * moment of composition.
 */
package com.dorrabex.qualaza.controls.presentation.components.timer_settings

import androidx.compose.runtime.Composable
import com.dorrabex.qualaza.connectivity.services.routines.BatteryRoutinePreferredChargingTime
import com.dorrabex.qualaza.controls.presentation.components.repeat_timer.RepeatTimerDaysFrequency
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import java.util.Date

/**
 * The lambda is stored once in this object's field, so every read returns the same instance
 * instead of building a new one.
 */
object ComposableSingletonsTimerSettingsBottomSheetKt {

    /**
     * Sample content showing [TimerSettingsBottomSheet] with a filled-in state and a no-op action handler.
     */
    internal val lambda575523246: @Composable () -> Unit = {
        TimerSettingsBottomSheet(
            RemoteBatteryTimerSettingsState(
                repeatTimerFrequency = listOf(
                    RepeatTimerDaysFrequency.MONDAY,
                    RepeatTimerDaysFrequency.TUESDAY,
                    RepeatTimerDaysFrequency.WEDNESDAY,
                    RepeatTimerDaysFrequency.FRIDAY,
                ),
                preferredChargingTime = BatteryRoutinePreferredChargingTime(Date(), DateUtils.addTime(Date(), 10, 3)),
                isPreTripClimatizationEnabled = true,
            ),
        ) {}
    }
}
