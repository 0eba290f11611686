/*
 * Provides the navigation action from the reorder screen to the garage; the private constructor
 * leaves only the companion factory.
 */
package qualaza.lamborghini.ui.garage

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class ManageYourCarsFragmentDirections private constructor() {
  companion object {
    fun actionManageYourCarsFragmentToGarageFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_manageYourCarsFragment_to_garage_fragment)
  }
}
