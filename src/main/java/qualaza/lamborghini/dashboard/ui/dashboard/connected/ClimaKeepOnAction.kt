/*
 * Confirm handler that clears stopClimaAction and restarts climatisation with the user's
 * temperature system; the closeDialog callback it receives is never called.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected

class ClimaKeepOnAction(private val fragment: DashboardConnectedFragment) : (() -> Unit) -> Unit{
    /**
     * Keep ON CTA Button action listener
     */
    override fun invoke(closeDialog: () -> Unit) {
        fragment.greenServicesViewModel.stopClimaAction = false
        fragment.greenServicesViewModel.startClimatisation(
            fragment.dashboardViewModel.usertemperatureSystem,
            true
        )
    }
}
