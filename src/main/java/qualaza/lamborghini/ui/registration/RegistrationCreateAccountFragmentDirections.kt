/*
 * Gathers the navigation actions leaving the create-account screen as factories on a class that
 * cannot be instantiated. Three wrap a fixed action id in ActionOnlyNavDirections and carry no
 * arguments; they lead to the login graph, the phone-entry step and the web view. The fourth
 * forwards to the registration graph's shared update pop-up action.
 */
package qualaza.lamborghini.ui.registration

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.NavGraphRegistrationDirections
import qualaza.lamborghini.R

class RegistrationCreateAccountFragmentDirections private constructor() {
  companion object {
    fun actionRegistrationCreateAccountFragmentToNavGraphLogin(): NavDirections =
        ActionOnlyNavDirections(R.id.action_registrationCreateAccountFragment_to_nav_graph_login)

    fun actionRegistrationCreateAccountFragmentToRegistrationInsertPhoneFragment(): NavDirections
        =
        ActionOnlyNavDirections(R.id.action_registrationCreateAccountFragment_to_registrationInsertPhoneFragment)

    fun actionRegistrationCreateAccountFragmentToRegistrationWebViewFragment(): NavDirections
        =
        ActionOnlyNavDirections(R.id.action_registrationCreateAccountFragment_to_registrationWebViewFragment)

    fun actionGlobalUpdatePopUpFragment(): NavDirections =
        NavGraphRegistrationDirections.actionGlobalUpdatePopUpFragment()
  }
}
