/*
 * Supplies the argument-free navigation action that leads from the end-date screen to the car
 * removal warning screen.
 */
package qualaza.lamborghini.ui.garage.removecar

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class RemoveCarEndDateFragmentDirections private constructor() {
  companion object {
    fun actionRemoveCarEndDateFragmentToCarRemovalWarningFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_removeCarEndDateFragment_to_carRemovalWarningFragment)
  }
}
