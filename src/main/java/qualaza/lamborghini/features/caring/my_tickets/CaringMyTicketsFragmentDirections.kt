/*
 * Builds the navigation directions for the two actions that leave the my-tickets screen. The
 * private constructor means callers can only use the companion factories. The create-ticket
 * direction carries one boolean argument, and the details direction carries only its action id.
 */
package qualaza.lamborghini.features.caring.my_tickets

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class CaringMyTicketsFragmentDirections private constructor() {
  private data class ActionCaringMyTicketsFragmentToNavigationCaringCreateTicket(
    public val isFromMyTickets: Boolean = false
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_caringMyTicketsFragment_to_navigation_caring_create_ticket

    /**
     * A new Bundle with the single `isFromMyTickets` key is built on every read.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isFromMyTickets", this.isFromMyTickets)
        return result
      }
  }

  public companion object {
    public
        /**
         * This defaults to false, but the my-tickets fragment always passes true.
         */
        fun actionCaringMyTicketsFragmentToNavigationCaringCreateTicket(isFromMyTickets: Boolean = false):
        NavDirections =
        ActionCaringMyTicketsFragmentToNavigationCaringCreateTicket(isFromMyTickets)

    public fun actionCaringMyTicketsFragmentToCaringMyTicketsDetailsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_caringMyTicketsFragment_to_caringMyTicketsDetailsFragment)
  }
}
