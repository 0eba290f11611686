package qualaza.lamborghini

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The registration graph's global actions, reachable from any of its destinations.
 */
class NavGraphRegistrationDirections private constructor() {
  public companion object {
    /**
     * Takes no arguments, so only the action id is carried.
     */
    public fun actionGlobalUpdatePopUpFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_updatePopUpFragment)
  }
}
