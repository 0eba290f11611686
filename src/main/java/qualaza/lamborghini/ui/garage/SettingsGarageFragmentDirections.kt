/*
 * Builds navigation actions for leaving the garage settings screen. Each factory wraps one action
 * id and passes no arguments. The private constructor means the class is only used through its
 * companion.
 */
package qualaza.lamborghini.ui.garage

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class SettingsGarageFragmentDirections private constructor() {
  companion object {
    fun actionSettingsGarageFragmentToSelectCarToRemoveFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsGarageFragment_to_selectCarToRemoveFragment)

    fun actionSettingsGarageFragmentToManageYourCarsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsGarageFragment_to_manageYourCarsFragment)
  }
}
