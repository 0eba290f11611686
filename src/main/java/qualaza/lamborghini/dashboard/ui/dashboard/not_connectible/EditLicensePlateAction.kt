package qualaza.lamborghini.dashboard.ui.dashboard.not_connectible

import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.dashboard.ui.dashboard.connected.DashboardConnectedFragmentDirections

internal class EditLicensePlateAction(
    private val fragment: DashboardNotConnectedFragment,
    private val licensePlateToDisplay: String?
) : () -> Unit {
    override fun invoke() {
        // Set on the shared view model before navigating so the edit screen can read it; a null
        // plate is set as an empty one.
        fragment.dashboardViewModel.setLicensePlateNumber(licensePlateToDisplay ?: "")
        try {
            fragment.findNavController()
                .navigate(
                    DashboardNotConnectedFragmentDirections.actionDashboardNotConnectedFragmentToEditLicensePlateFragment()
                )
        } catch (_: Exception) {
            // navigate() throws when the current destination lacks the not-connected action, so
            // the same screen is retried through the connected dashboard's action.
            fragment.findNavController()
                .navigate(
                    DashboardConnectedFragmentDirections.actionDashboardFragmentToEditLicensePlateFragment()
                )

        }
    }
}
