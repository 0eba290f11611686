/*
 * Builds navigation actions from the reset-password phone screen: one without arguments to the
 * code screen, and one to the profile navigation graph that packs its options into a Bundle. The
 * public function returns only NavDirections, so callers never see the private data class.
 */
package qualaza.lamborghini.ui.profile.fragments

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class ResetPasswordPhoneFragmentDirections private constructor() {
    private data class ActionResetPasswordPhoneFragmentToProfileNavigation(
        val showPrefix: Boolean,
        val resultName: String = "countryResult",
        val isGoogleSearch: Boolean = false,
    ) : NavDirections {
        override val actionId: Int = R.id.action_resetPasswordPhoneFragment_to_profile_navigation
        override val arguments: Bundle
            get() {
                // A new Bundle is built on each read, under keys that must match the destination's
                // argument names. For example, showPrefix = true with the defaults gives
                // resultName "countryResult" and isGoogleSearch false.
                val result = Bundle()
                result.putString("resultName", this.resultName)
				result.putBoolean("showPrefix", this.showPrefix)
				result.putBoolean("isGoogleSearch", this.isGoogleSearch)
                return result
            }
    }

    companion object {
        fun actionResetPasswordPhoneFragmentToResetPasswordCodeFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_resetPasswordPhoneFragment_to_resetPasswordCodeFragment)

        fun actionResetPasswordPhoneFragmentToProfileNavigation(
            showPrefix: Boolean,
            resultName: String = "countryResult",
            isGoogleSearch: Boolean = false,
        ): NavDirections =
            ActionResetPasswordPhoneFragmentToProfileNavigation(showPrefix, resultName, isGoogleSearch)
    }
}
