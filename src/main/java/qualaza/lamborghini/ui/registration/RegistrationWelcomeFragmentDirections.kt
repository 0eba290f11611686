/*
 * Supplies the welcome screen's navigation actions. Three carry no arguments and lead to account
 * creation, the login graph and the web view screen. The fourth is the registration graph's global
 * update popup action.
 */
package qualaza.lamborghini.ui.registration

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.NavGraphRegistrationDirections
import qualaza.lamborghini.R

class RegistrationWelcomeFragmentDirections private constructor() {
  companion object {
    fun actionRegistrationWelcomeFragmentToRegistrationCreateAccountFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_registrationWelcomeFragment_to_registrationCreateAccountFragment)

    fun actionRegistrationWelcomeFragmentToNavGraphLogin(): NavDirections =
        ActionOnlyNavDirections(R.id.action_registrationWelcomeFragment_to_nav_graph_login)

    fun actionRegistrationWelcomeFragmentToRegistrationWebViewFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_registrationWelcomeFragment_to_registrationWebViewFragment)

    /**
     * Reuses the graph-level builder instead of defining an action id of its own.
     */
    fun actionGlobalUpdatePopUpFragment(): NavDirections =
        NavGraphRegistrationDirections.actionGlobalUpdatePopUpFragment()
  }
}
