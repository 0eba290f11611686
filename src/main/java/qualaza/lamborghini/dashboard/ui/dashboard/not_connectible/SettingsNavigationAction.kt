/*
 * Navigates from the not-connected dashboard to settings with no fallback, so navigate throws if
 * the action is unknown.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.not_connectible

import androidx.navigation.fragment.findNavController

internal class SettingsNavigationAction(private val fragment: DashboardNotConnectedFragment) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().navigate(DashboardNotConnectedFragmentDirections.actionDashboardNotConnectedFragmentToSettingsFragment())
    }
}
