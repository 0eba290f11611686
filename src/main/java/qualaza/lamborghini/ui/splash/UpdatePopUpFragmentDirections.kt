/*
 * Exposes the global action to the update popup by delegating to the registration graph's
 * generated directions.
 */
package qualaza.lamborghini.ui.splash

import androidx.navigation.NavDirections
import qualaza.lamborghini.NavGraphRegistrationDirections

class UpdatePopUpFragmentDirections private constructor() {
  companion object {
    fun actionGlobalUpdatePopUpFragment(): NavDirections =
        NavGraphRegistrationDirections.actionGlobalUpdatePopUpFragment()
  }
}
