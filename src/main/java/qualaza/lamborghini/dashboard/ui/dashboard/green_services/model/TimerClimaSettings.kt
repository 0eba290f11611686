/*
 * Pairs an optional per-position clima on or off map with a required mirror heating flag.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.model

data class TimerClimaSettings(
    val climaStatus: Map<ClimaPosition, Boolean>? = null,
    val isMirrorHeatingEnblaed: Boolean
)
