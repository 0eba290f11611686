/*
 * Stores one composable lambda that renders the sessions screen with default states and no-op
 * callbacks, so it shows the initial loading state and ignores every event and action.
 */
package com.dorrabex.qualaza.telemetries.presentation.telemetries_sessions_screen

import androidx.compose.runtime.Composable
import com.dorrabex.qualaza.telemetries.presentation.TelemetriesState

object `ComposableSingletons$TelemetriesSessionsScreenKt` {
    internal val `lambda$-295997206`: @Composable () -> Unit = @Composable {
        TelemetriesSessionsScreen(
            state = TelemetriesSessionsScreenState(),
            telemetriesState = TelemetriesState(),
            onEvent = {},
            onAction = {},
        )
    }
}
