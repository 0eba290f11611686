/*
 * Navigation directions from the current-SPIN screen: a single factory returns an argument-free
 * NavDirections for the action to the new-SPIN screen.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_change

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class OldSpinFragmentDirections private constructor() {
  companion object {
    fun actionOldSpinFragmentToNewSpinFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_oldSpinFragment_to_newSpinFragment)
  }
}
