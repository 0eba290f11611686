/*
 * Provides two navigation actions with no arguments by forwarding to SettingsDashboardDirections,
 * so this screen reuses those action ids rather than defining its own; the private constructor
 * leaves the companion functions as the only way in.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.edit_dashboard

import androidx.navigation.NavDirections

import qualaza.lamborghini.SettingsDashboardDirections

class EditDashboardFragmentDirections private constructor() {
    companion object {
        fun actionDashboardNotConnectedFragmentToMediaGalleryDetailFragment(): NavDirections =
            SettingsDashboardDirections.actionDashboardNotConnectedFragmentToMediaGalleryDetailFragment()

        fun actionDashboardNotConnectedFragmentToMediaGallery(): NavDirections =
            SettingsDashboardDirections.actionDashboardNotConnectedFragmentToMediaGallery()
    }
}
