/*
 * Builds the two navigation actions leaving buyer selection. Each factory wraps one action id in
 * ActionOnlyNavDirections, which carries no arguments. The private constructor leaves only the
 * companion functions usable.
 */
package qualaza.lamborghini.ui.garage.removecar

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class SelectBuyerFragmentDirections private constructor() {
  companion object {
    fun actionSelectBuyerFragmentToChooseADealerFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_selectBuyerFragment_to_chooseADealerFragment)

    fun actionSelectBuyerFragmentToRemoveCarEndDateFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_selectBuyerFragment_to_removeCarEndDateFragment)
  }
}
