/*
 * Acts as the middle step of the home page's prompt chain. True moves on to observing
 * hasSeenLocationAtLeastOnce through a LocationPreferenceObserver, while false opens the
 * notification preference dialog only if the stored preference is still NOT_SET.
 */
package qualaza.lamborghini.ui.homepage

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.ui.homepage.notification_preferences.NotificationSharedPreference

class NotificationPreferenceObserver(private val fragment: HomePageFragment) : (Boolean) -> Unit {
    override fun invoke(permissionGranted: Boolean) {
        if (permissionGranted) {
            fragment.homepageViewModel.hasSeenLocationAtLeastOnce.observe(this.fragment.viewLifecycleOwner, Observer(LocationPreferenceObserver(this.fragment)))
        } else if (this.fragment.homepageViewModel.notificationPermissionPreference == NotificationSharedPreference.NOT_SET.toString()) {
            this.fragment.findNavController().navigate(HomePageFragmentDirections.actionHomePageFragmentToNotificationPreferenceDialogFragment())
        }
    }
}
