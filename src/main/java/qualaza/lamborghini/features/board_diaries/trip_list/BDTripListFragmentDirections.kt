/*
 * Gives the trip list screen its one navigation action, which opens the loading screen with no
 * arguments; the private constructor prevents instances.
 */
package qualaza.lamborghini.features.board_diaries.trip_list

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class BDTripListFragmentDirections private constructor() {
  companion object {
    fun actionBdtripListToBdLoading(): NavDirections =
        ActionOnlyNavDirections(R.id.action_bdtripList_to_bdLoading)
  }
}
