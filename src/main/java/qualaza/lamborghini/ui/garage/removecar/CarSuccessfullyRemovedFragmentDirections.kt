/*
 * Provides one argument-free NavDirections, for the action from the success screen to the garage
 * screen.
 */
package qualaza.lamborghini.ui.garage.removecar

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class CarSuccessfullyRemovedFragmentDirections private constructor() {
  companion object {
    fun actionCarSuccessFullyRemovedToGarageFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_carSuccessFullyRemoved_to_garage_fragment)
  }
}
