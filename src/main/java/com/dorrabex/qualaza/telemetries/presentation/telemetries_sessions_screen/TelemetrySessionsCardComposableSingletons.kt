/*
 * Stores one composable lambda that renders a single session card with fixed sample values: a best
 * lap with lap time, speeds and international units.
 */
package com.dorrabex.qualaza.telemetries.presentation.telemetries_sessions_screen

import androidx.compose.runtime.Composable
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem

object `ComposableSingletons$TelemetrySessionsCardKt` {
    internal val `lambda$1042484266`: @Composable () -> Unit = @Composable {
        // Speeds are plain Doubles, and the measurement system is passed as a separate argument
        // from the numbers.
        TelemetrySessionsCard(
            lapName = "Lap 01",
            date = "16 oct 2025",
            time = "10:30:00",
            averageSpeed = 176.0,
            maxSpeed = 201.0,
            lapTime = "1:32.45",
            isBest = true,
            lengthMeasurementSystem = MeasurementSystem.INTERNATIONAL,
            lapNumber = 2
        )
    }
}
