/*
 * Supplies the settings screen's navigation actions as argument-free NavDirections, each wrapping
 * a nav-graph action id. SettingsFragment passes them to findNavController().navigate. The private
 * constructor means callers use only the companion's factories.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class SettingsFragmentDirections private constructor() {
  companion object {
    fun actionSettingsFragmentToNavigationDashboardSettingsConnectivity(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_navigation_dashboard_settings_connectivity)

    fun actionSettingsFragmentToEditDashboardFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_editDashboardFragment)

    fun actionSettingsFragmentToNavigationDashboardSettingsLegalTerms(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_navigation_dashboard_settings_legal_terms)
  }
}
