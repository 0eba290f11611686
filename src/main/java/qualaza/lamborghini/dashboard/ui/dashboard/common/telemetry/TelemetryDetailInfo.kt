/*
 * Carries one telemetry entry's title, icon id and display-ready value text.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry

data class TelemetryDetailInfo(
        val title: String,
        val icon: Int,
        val value: String
)
