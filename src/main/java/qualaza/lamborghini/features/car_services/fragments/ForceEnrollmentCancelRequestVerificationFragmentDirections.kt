/*
 * Provides the single navigation action leading from the cancel-request confirmation screen to the
 * forced enrollment error screen.
 */
package qualaza.lamborghini.features.car_services.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class ForceEnrollmentCancelRequestVerificationFragmentDirections private constructor() {
  companion object {
    /**
     * ActionOnlyNavDirections carries just the action id, so no arguments reach the error screen.
     */
    fun actionForceEnrollmentCancelRequestVerificationFragmentToForceEnrollmentErrorFragment():
        NavDirections =
        ActionOnlyNavDirections(R.id.action_forceEnrollmentCancelRequestVerificationFragment_to_forceEnrollmentErrorFragment)
  }
}
