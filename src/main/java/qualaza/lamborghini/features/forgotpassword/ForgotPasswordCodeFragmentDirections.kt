/*
 * Builds the single navigation action from the code screen to the set-new-password screen. It
 * carries no arguments, so an ActionOnlyNavDirections is enough.
 */
package qualaza.lamborghini.features.forgotpassword

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class ForgotPasswordCodeFragmentDirections private constructor() {
  companion object {
    fun actionForgotPasswordCodeFragmentToForgotPasswordSetNewFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_forgotPasswordCodeFragment_to_forgotPasswordSetNewFragment)
  }
}
