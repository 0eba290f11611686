package com.dorrabex.qualaza.telemetries.presentation.telemetry_detail_screen

/**
 * One-off outcomes of the view model; OnOpenAnalyseAndCompare carries the web analytics URL.
 */
sealed interface TelemetryDetailScreenEvents {
    data class OnOpenAnalyseAndCompare(val url: String) : TelemetryDetailScreenEvents
}
