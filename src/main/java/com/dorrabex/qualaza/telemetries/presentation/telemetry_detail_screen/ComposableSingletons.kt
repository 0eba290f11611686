package com.dorrabex.qualaza.telemetries.presentation.telemetry_detail_screen

import androidx.compose.runtime.Composable
import com.dorrabex.qualaza.telemetries.presentation.TelemetriesState

/**
 * [TelemetryDetailScreen] with empty states and no-op navigation and interaction callbacks.
 */
internal val telemetryDetailScreenLambda: @Composable () -> Unit = {
    TelemetryDetailScreen(
        TelemetryDetailScreenState(),
        TelemetriesState(),
        {},
        {}
    )
}
