/*
 * Navigation directions for the force-enrollment fragment. Three actions carry no arguments and
 * wrap only an action id in ActionOnlyNavDirections. Two actions carry an isFromSpinFragment flag,
 * and each has a private data class that packs the flag into a Bundle under a fixed key.
 */
package qualaza.lamborghini.features.car_services.fragments

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class ForceEnrollmentFragmentDirections private constructor() {
  /**
   * The data class gives value equality, so two instances with the same flag compare equal.
   */
  private data class ActionForceEnrollmentFragmentToForceEnrollmentTypeFragment(
    val isFromSpinFragment: Boolean = false
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_forceEnrollmentFragment_to_forceEnrollmentTypeFragment

    /**
     * The getter builds a new Bundle on each read, so changing a returned bundle does not affect
     * later reads. The target destination must read the flag under the exact key
     * "isFromSpinFragment".
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isFromSpinFragment", this.isFromSpinFragment)
        return result
      }
  }

  /**
   * Same layout as the type-fragment action, with only the action id differing, so the destination
   * receives the flag under the same key.
   */
  private data class ActionForceEnrollmentFragmentToForceEnrollmentRequestDealerFragment(
    val isFromSpinFragment: Boolean = false
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_forceEnrollmentFragment_to_forceEnrollmentRequestDealerFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isFromSpinFragment", this.isFromSpinFragment)
        return result
      }
  }

  companion object {
    /**
     * Carries no arguments, so the destination gets only the action id.
     */
    fun actionForceEnrollmentFragmentToEnrollmentTermsCondition(): NavDirections =
        ActionOnlyNavDirections(R.id.action_forceEnrollmentFragment_to_enrollmentTermsCondition)

    fun actionForceEnrollmentFragmentToEnrollmentPrivacyFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_forceEnrollmentFragment_to_enrollmentPrivacyFragment)

    fun actionForceEnrollmentFragmentToForceEnrollmentPinFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_forceEnrollmentFragment_to_forceEnrollmentPinFragment)

    /**
     * Callers that leave out the flag send false. For example,
     * actionForceEnrollmentFragmentToForceEnrollmentTypeFragment() produces a bundle with
     * isFromSpinFragment set to false.
     */
    fun actionForceEnrollmentFragmentToForceEnrollmentTypeFragment(isFromSpinFragment: Boolean =
        false): NavDirections =
        ActionForceEnrollmentFragmentToForceEnrollmentTypeFragment(isFromSpinFragment)

    /**
     * The return type is NavDirections, so callers never see the private data class. They can use
     * only actionId and arguments.
     */
    fun actionForceEnrollmentFragmentToForceEnrollmentRequestDealerFragment(isFromSpinFragment:
        Boolean = false): NavDirections =
        ActionForceEnrollmentFragmentToForceEnrollmentRequestDealerFragment(isFromSpinFragment)
  }
}
