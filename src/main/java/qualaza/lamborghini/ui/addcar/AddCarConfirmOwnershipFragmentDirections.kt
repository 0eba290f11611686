/*
 * Supplies the navigation action from the ownership screen to the application summary screen; the
 * action carries no arguments.
 */
package qualaza.lamborghini.ui.addcar

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class AddCarConfirmOwnershipFragmentDirections private constructor() {
  companion object {
    fun actionAddCarConfirmOwnershipFragmentToAddCarApplicationSummaryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_addCarConfirmOwnershipFragment_to_addCarApplicationSummaryFragment)

  }
}
