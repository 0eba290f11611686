/*
 * Provides one navigation action with no arguments, built from its action id, for passing to a
 * NavController; the private constructor leaves the companion function as the only way in.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import qualaza.lamborghini.R

class DashboardSettingsPinSettingsFragmentDirections private constructor() {
    companion object {
        fun actionDashboardSettingsPinSettingsFragmentToNavigationDashboardSettingsPinSettings(): NavDirections =
            ActionOnlyNavDirections(R.id.action_dashboardSettingsPinSettingsFragment_to_navigation_dashboard_settings_pin_settings)
    }
}
