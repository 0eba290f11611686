/*
 * Provides navigation actions from the car-selection screen to the garage settings screen and to
 * the buyer-selection screen. Each action carries only an action ID and no arguments. The private
 * constructor leaves the companion functions as the only entry point.
 */
package qualaza.lamborghini.ui.garage.removecar

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class SelectCarToRemoveFragmentDirections private constructor() {
  companion object {
    fun actionSelectCarToRemoveFragmentToSettingsGarageFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_selectCarToRemoveFragment_to_settingsGarageFragment)

    fun actionSelectCarToRemoveFragmentToSelectBuyerFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_selectCarToRemoveFragment_to_selectBuyerFragment)
  }
}
