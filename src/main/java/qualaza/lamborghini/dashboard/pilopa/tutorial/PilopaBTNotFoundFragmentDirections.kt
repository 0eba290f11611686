/*
 * Builds the navigation action from the Bluetooth step to the GPS step; it carries only the action
 * id and no arguments.
 */
package qualaza.lamborghini.dashboard.pilopa.tutorial

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class PilopaBTNotFoundFragmentDirections private constructor() {
  public companion object {
    public fun actionPilopaBTNotFoundFragmentToPilopaGPSNotFoundFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_pilopaBTNotFoundFragment_to_pilopaGPSNotFoundFragment)
  }
}
