/*
 * Confirm handler that sets stopClimaAction before requesting stopClimatisation; closeDialog is
 * not called here.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected

class ClimaStopConfirmAction(private val fragment: DashboardConnectedFragment) : (() -> Unit) -> Unit{
    /**
     * Stop CTA Button action listener
     */
    override fun invoke(closeDialog: () -> Unit) {
        fragment.greenServicesViewModel.stopClimaAction = true
        fragment.greenServicesViewModel.stopClimatisation()
    }
}
