/*
 * Supplies the argument-free navigation action that leads from the dealer choice screen to the
 * removal end-date screen.
 */
package qualaza.lamborghini.ui.garage.removecar

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class ChooseADealerFragmentDirections private constructor() {
  companion object {
    fun actionChooseADealerFragmentToRemoveCarEndDateFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_chooseADealerFragment_to_removeCarEndDateFragment)
  }
}
