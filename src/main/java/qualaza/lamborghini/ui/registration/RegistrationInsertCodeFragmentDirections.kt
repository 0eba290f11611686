/*
 * Provides the insert-code screen's argument-free action to the confirm-data step, plus the
 * registration graph's shared update pop-up action, forwarded so callers reach it through this
 * screen's directions class.
 */
package qualaza.lamborghini.ui.registration

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.NavGraphRegistrationDirections
import qualaza.lamborghini.R

class RegistrationInsertCodeFragmentDirections private constructor() {
  companion object {
    fun actionRegistrationInsertCodeFragmentToRegistrationConfirmDataFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_registrationInsertCodeFragment_to_registrationConfirmDataFragment)

    fun actionGlobalUpdatePopUpFragment(): NavDirections =
        NavGraphRegistrationDirections.actionGlobalUpdatePopUpFragment()
  }
}
