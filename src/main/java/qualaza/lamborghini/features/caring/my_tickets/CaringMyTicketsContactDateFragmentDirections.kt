/*
 * Holds the single navigation action from the contact date screen to its success screen, an action
 * that carries no arguments.
 */
package qualaza.lamborghini.features.caring.my_tickets

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class CaringMyTicketsContactDateFragmentDirections private constructor() {
  companion object {
    public fun actionCaringMyTicketsContactDateFragmentToCaringSuccessContactDateFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_caringMyTicketsContactDateFragment_to_caringSuccessContactDateFragment)
  }
}
