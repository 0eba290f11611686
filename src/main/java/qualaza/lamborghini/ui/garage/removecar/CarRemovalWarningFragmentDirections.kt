/*
 * Builds argument-free NavDirections for the two actions leaving the warning screen; each wraps a
 * navigation action ID from the generated resources.
 */
package qualaza.lamborghini.ui.garage.removecar

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class CarRemovalWarningFragmentDirections private constructor() {
  companion object {
    fun actionCarRemovalWarningFragmentToSettingsGarageFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_carRemovalWarningFragment_to_settingsGarageFragment)

    /**
     * Used by the warning fragment after a successful removal.
     */
    fun actionCarRemovalWarningFragmentToCarSuccessFullyRemoved(): NavDirections =
        ActionOnlyNavDirections(R.id.action_carRemovalWarningFragment_to_carSuccessFullyRemoved)
  }
}
