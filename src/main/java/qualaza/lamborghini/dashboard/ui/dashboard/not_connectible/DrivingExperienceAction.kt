/*
 * Reports an action, then navigates to the driving experience screen with the view model's vin and
 * a from-dashboard flag.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.not_connectible

import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.features.driving_experience.fragments.DrivingExperienceFragmentArgs

internal class DrivingExperienceAction(private val fragment: DashboardNotConnectedFragment) : () -> Unit{
    override fun invoke() {
        FirebaseUtils.sendAction("driving_experience_widget_dashboard")
        // The not-connected route is tried first; navigate throws when the current destination
        // does not know that action id.
        try {
            fragment.findNavController()
                .navigate(
                    R.id.action_dashboardNotConnectedFragment_to_driving_experience,
                    DrivingExperienceFragmentArgs(
                        vin = fragment.dashboardViewModel.vin,
                        isFromDashboard = true
                    ).toBundle()
                )
        } catch (_: Exception) {
            // Any exception falls back to the connected dashboard's action with the same
            // arguments; if that one also fails, the exception propagates.
            fragment.findNavController()
                .navigate(
                    R.id.action_dashboardConnectedFragment_to_driving_experience,
                    DrivingExperienceFragmentArgs(
                        vin = fragment.dashboardViewModel.vin,
                        isFromDashboard = true
                    ).toBundle()
                )
        }
    }
}
