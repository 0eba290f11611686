/*
 * Reacts to the result of a location permission request. On success it starts observing the view
 * model's Google Drive auth event and opens the Google dialog when that event carries true. On
 * failure it navigates to the localization preference dialog, but only while the stored preference
 * is still unset.
 */
package qualaza.lamborghini.ui.homepage

import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.ui.homepage.notification_preferences.NotificationSharedPreference

internal class LocationPermissionHandler(
    private val fragment: HomePageFragment
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        if (success) {
            fragment.homepageViewModel.needGDriveAuth.observe(
                fragment.viewLifecycleOwner
            ) { event ->
                event.getContentIfNotHandled()?.let {
                    if (it) {
                        fragment.openGoogleDialog()
                    }
                }
            }
        } else if (fragment.homepageViewModel.locationPermissionPreference
            == NotificationSharedPreference.NOT_SET.toString() && !fragment.hasRendered
        ) {
            fragment.findNavController().navigate(
                HomePageFragmentDirections.actionHomePageFragmentToLocalizationPreferenceDialogFragment()
            )
            // Setting this flag stops later failed results from opening the dialog again.
            fragment.hasRendered = true
        }
    }
}
