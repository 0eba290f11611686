/*
 * Holds the only navigation action from the reset-password code screen to the set-new-password
 * screen; it takes no arguments.
 */
package qualaza.lamborghini.ui.profile.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class ResetPasswordCodeFragmentDirections private constructor() {
    companion object {
        fun actionResetPasswordCodeFragmentToResetPasswordSetNewPasswordFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_resetPasswordCodeFragment_to_resetPasswordSetNewPasswordFragment)
    }
}
