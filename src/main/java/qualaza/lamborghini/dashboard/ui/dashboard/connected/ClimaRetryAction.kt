package qualaza.lamborghini.dashboard.ui.dashboard.connected

import qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel

/**
 * Retry action for the clima dialog; the close callback it receives is not called, so the dialog
 * stays open.
 */
class ClimaRetryAction(private val fragment: DashboardConnectedFragment) : (() -> Unit) -> Unit {
    /**
     *   Try Again CTA Button action listener:
     *   shows the loading state and starts the climatisation again
     */
    override fun invoke(closeDialog: () -> Unit) {
        // Loading is set before the request so the status observer switches the dialog to its
        // progress state first.
        fragment.greenServicesViewModel.setStatus(GreenServicesViewModel.StatusEvent.Loading)
        fragment.greenServicesViewModel.startClimatisation(
            fragment.dashboardViewModel.usertemperatureSystem,
            true
        )
    }
}
