/*
 * Supplies the navigation actions available from the confirm-data screen: its own move to the
 * confirm-account screen by action id, and the graph-wide update pop-up action, delegated to
 * NavGraphRegistrationDirections.
 */
package qualaza.lamborghini.ui.registration

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.NavGraphRegistrationDirections
import qualaza.lamborghini.R

class RegistrationConfirmDataFragmentDirections private constructor() {
  companion object {
    fun actionRegistrationConfirmDataFragmentToRegistrationConfirmAccountFragment(): NavDirections
        = ActionOnlyNavDirections(R.id.action_registrationConfirmDataFragment_to_registrationConfirmAccountFragment)

    fun actionGlobalUpdatePopUpFragment(): NavDirections =
        NavGraphRegistrationDirections.actionGlobalUpdatePopUpFragment()
  }
}
