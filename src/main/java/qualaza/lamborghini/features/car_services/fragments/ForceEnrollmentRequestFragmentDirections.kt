/*
 * Supplies the two navigation actions that leave the force-enrollment request screen. Each one
 * wraps a fixed action id in an ActionOnlyNavDirections, so no arguments travel with it.
 */
package qualaza.lamborghini.features.car_services.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import qualaza.lamborghini.R

class ForceEnrollmentRequestFragmentDirections private constructor() {
  companion object {
    fun actionForceEnrollmentRequestFragmentToForceEnrollmentFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_forceEnrollmentRequestFragment_to_forceEnrollmentFragment)

    /**
     * Leads to the cancel-request verification screen instead of the enrollment screen.
     */
    fun
        actionForceEnrollmentRequestFragmentToForceEnrollmentCancelRequestVerificationFragment():
        NavDirections =
        ActionOnlyNavDirections(R.id.action_forceEnrollmentRequestFragment_to_forceEnrollmentCancelRequestVerificationFragment)
  }
}
