/*
 * Builds navigation actions from the garage screen, each wrapping a fixed action id with no
 * arguments; the constructor is private, so only the companion functions are used.
 */
package qualaza.lamborghini.ui.garage

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class GarageFragmentDirections private constructor() {
  companion object {
    fun actionGarageFragmentToNavigationAddCar(): NavDirections =
        ActionOnlyNavDirections(
            R.id.action_garage_fragment_to_navigation_add_car)

    fun actionGarageFragmentToSettingsGarageFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_garage_fragment_to_settingsGarageFragment)

  }
}
