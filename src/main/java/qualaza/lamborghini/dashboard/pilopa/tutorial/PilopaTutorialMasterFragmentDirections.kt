/*
 * Builds the argument-less navigation action from the tutorial screen to the Bluetooth-not-found
 * screen; the private constructor leaves the companion factory as the only way in.
 */
package qualaza.lamborghini.dashboard.pilopa.tutorial

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class PilopaTutorialMasterFragmentDirections private constructor() {
  companion object {
    fun actionPilopaTutorialMasterFragmentToPilopaBTNotFoundFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_pilopaTutorialMasterFragment_to_pilopaBTNotFoundFragment)
  }
}
