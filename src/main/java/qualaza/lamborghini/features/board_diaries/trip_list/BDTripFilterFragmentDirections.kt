/*
 * Holds the single navigation action from the filter screen to the trip list, with no arguments.
 */
package qualaza.lamborghini.features.board_diaries.trip_list

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class BDTripFilterFragmentDirections private constructor() {
  companion object {
    fun actionBdListFilterToBdList(): NavDirections =
        ActionOnlyNavDirections(R.id.action_bdListFilter_to_bdList)
  }
}
