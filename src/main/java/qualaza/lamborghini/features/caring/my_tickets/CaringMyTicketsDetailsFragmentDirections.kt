/*
 * Builds the two navigation actions that leave the ticket details screen. One goes to the contact
 * date screen with no arguments. The other enters the create ticket graph and carries an
 * isFromMyTickets flag. The private constructor and the private action class leave the companion
 * functions as the only way to build these actions.
 */
package qualaza.lamborghini.features.caring.my_tickets

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class CaringMyTicketsDetailsFragmentDirections private constructor() {
  private data class ActionCaringMyTicketsDetailsFragmentToNavigationCaringCreateTicket(
    public val isFromMyTickets: Boolean = false
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_caringMyTicketsDetailsFragment_to_navigation_caring_create_ticket

    /**
     * A new Bundle is built on each read and always holds the flag, which is false by default.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isFromMyTickets", this.isFromMyTickets)
        return result
      }
  }

  companion object {
    public fun actionCaringMyTicketsDetailsFragmentToCaringMyTicketsContactDateFragment():
        NavDirections =
        ActionOnlyNavDirections(R.id.action_caringMyTicketsDetailsFragment_to_caringMyTicketsContactDateFragment)

    public
        fun actionCaringMyTicketsDetailsFragmentToNavigationCaringCreateTicket(isFromMyTickets: Boolean = false): NavDirections =
        ActionCaringMyTicketsDetailsFragmentToNavigationCaringCreateTicket(isFromMyTickets)
  }
}
