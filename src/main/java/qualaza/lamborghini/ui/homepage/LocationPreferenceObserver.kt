/*
 * Reacts to the location preference flag. True starts observing needGDriveAuth through a
 * GDriveAuthObserver, continuing the home page's prompt chain, and false may open the location
 * preference dialog.
 */
package qualaza.lamborghini.ui.homepage

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.ui.homepage.notification_preferences.NotificationSharedPreference

class LocationPreferenceObserver(private val fragment: HomePageFragment) : (Boolean) -> Unit {
    override fun invoke(permissionGranted: Boolean) {
        if (permissionGranted) {
            this.fragment.homepageViewModel.needGDriveAuth.observe(this.fragment.viewLifecycleOwner, Observer(GDriveAuthObserver(
                this.fragment
            )))
        } else if (this.fragment.homepageViewModel.locationPermissionPreference == NotificationSharedPreference.NOT_SET.toString() && !this.fragment.hasRendered) {
            this.fragment.findNavController().navigate(HomePageFragmentDirections.actionHomePageFragmentToLocalizationPreferenceDialogFragment())
            this.fragment.hasRendered = true
        }
    }
}
