/*
 * Supplies four factory methods that each wrap one action id in an ActionOnlyNavDirections, so
 * callers can navigate without building directions by hand. No arguments are carried, and the
 * private constructor leaves the companion object as the only way in.
 */
package qualaza.lamborghini.ui.splash

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import qualaza.lamborghini.R

class WelcomeFragmentDirections private constructor() {
  companion object {
    fun actionSplashFragmentToNavGraphLogin(): NavDirections =
        ActionOnlyNavDirections(R.id.action_splashFragment_to_nav_graph_login)

    fun actionSplashFragmentToNavGraphRegistration(): NavDirections =
        ActionOnlyNavDirections(R.id.action_splashFragment_to_nav_graph_registration)

    fun actionSplashFragmentToDebugEnvironmentSelection(): NavDirections =
        ActionOnlyNavDirections(R.id.action_splashFragment_to_debugEnvironmentSelection)

    fun actionSplashFragmentToRegistrationWebViewFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_splashFragment_to_registrationWebViewFragment)
  }
}
