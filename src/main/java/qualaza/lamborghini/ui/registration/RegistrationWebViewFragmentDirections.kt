/*
 * Gives the web view screen only the global update popup action, which it takes from the
 * registration graph's directions.
 */
package qualaza.lamborghini.ui.registration

import androidx.navigation.NavDirections
import qualaza.lamborghini.NavGraphRegistrationDirections

class RegistrationWebViewFragmentDirections private constructor() {
  companion object {
    fun actionGlobalUpdatePopUpFragment(): NavDirections =
        NavGraphRegistrationDirections.actionGlobalUpdatePopUpFragment()
  }
}
