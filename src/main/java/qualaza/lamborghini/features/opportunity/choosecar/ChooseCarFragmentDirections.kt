/*
 * Supplies an argument-free NavDirections for the navigation action leading from this screen to
 * the add-car destination.
 */
package qualaza.lamborghini.features.opportunity.choosecar

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class ChooseCarFragmentDirections private constructor() {
  companion object {
    fun actionChooseCarFragmentToAddCar(): NavDirections = ActionOnlyNavDirections(R.id.action_chooseCarFragment_to_add_car)
  }
}
