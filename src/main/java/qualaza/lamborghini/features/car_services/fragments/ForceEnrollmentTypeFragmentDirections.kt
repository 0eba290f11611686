/*
 * Builds the navigation actions that leave the force-enrollment type screen, one toward pairing
 * and one toward a dealer request, each carrying a single boolean argument. Callers use the
 * companion factories, which return the private action classes as plain NavDirections. The
 * navigation component then reads actionId to pick the destination and arguments to pass the flag.
 */
package qualaza.lamborghini.features.car_services.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class ForceEnrollmentTypeFragmentDirections private constructor() {
  private data class ActionForceEnrollmentTypeFragmentToPairingFragment(
    val isFromSpinFragment: Boolean = false,
  ) : NavDirections {
    override val actionId: Int = R.id.action_forceEnrollmentTypeFragment_to_pairingFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // A new Bundle is built on every read, and this key string is the only thing linking the
      // value to the destination's argument.
      result.putBoolean("isFromSpinFragment", this.isFromSpinFragment)
      return result
    }
  }

  private data class ActionForceEnrollmentTypeFragmentToForceEnrollmentRequestDealerFragment(
    val isFromSpinFragment: Boolean = false,
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_forceEnrollmentTypeFragment_to_forceEnrollmentRequestDealerFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("isFromSpinFragment", this.isFromSpinFragment)
      return result
    }
  }

  companion object {
    /**
     * Leaving the argument out puts false into the bundle.
     */
    fun actionForceEnrollmentTypeFragmentToPairingFragment(isFromSpinFragment: Boolean = false):
        NavDirections = ActionForceEnrollmentTypeFragmentToPairingFragment(isFromSpinFragment)

    fun actionForceEnrollmentTypeFragmentToForceEnrollmentRequestDealerFragment(isFromSpinFragment:
        Boolean = false): NavDirections =
        ActionForceEnrollmentTypeFragmentToForceEnrollmentRequestDealerFragment(isFromSpinFragment)
  }
}
