/*
 * Builds the two navigation requests that lead out of the PIN step. Each companion factory wraps
 * the isFromSpinFragment flag in a private data class, which pairs a fixed action id with a Bundle
 * holding that flag, so callers only ever see NavDirections.
 */
package qualaza.lamborghini.features.car_services.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

/**
 * The private constructor leaves the companion factories as the only entry point.
 */
class ForceEnrollmentPinFragmentDirections private constructor() {
    companion object {
        fun actionForceEnrollmentPinFragmentToForceEnrollmentTypeFragment(
            isFromSpinFragment: Boolean = false,
        ): NavDirections = ActionForceEnrollmentPinFragmentToForceEnrollmentTypeFragment(
            isFromSpinFragment
        )

        fun actionForceEnrollmentPinFragmentToForceEnrollmentRequestDealerFragment(
            isFromSpinFragment: Boolean = false,
        ): NavDirections =
            ActionForceEnrollmentPinFragmentToForceEnrollmentRequestDealerFragment(isFromSpinFragment)
    }

    private data class ActionForceEnrollmentPinFragmentToForceEnrollmentTypeFragment(
        val isFromSpinFragment: Boolean = false,
    ) : NavDirections {
        override val actionId: Int = R.id.action_forceEnrollmentPinFragment_to_forceEnrollmentTypeFragment

        /**
         * A fresh Bundle is built on every read, so a caller that changes it does not alter the
         * action itself.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isFromSpinFragment", isFromSpinFragment)
                return result
            }
    }

    private data class ActionForceEnrollmentPinFragmentToForceEnrollmentRequestDealerFragment(
        val isFromSpinFragment: Boolean = false,
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_forceEnrollmentPinFragment_to_forceEnrollmentRequestDealerFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // This key must match the one ForceEnrollmentRequestDealerFragmentArgs reads, or
                // the dealer-request screen falls back to false.
                result.putBoolean("isFromSpinFragment", isFromSpinFragment)
                return result
            }
    }
}
