/*
 * Lists the navigation actions reachable from the search-POI screen as NavDirections factories.
 * The private constructor means they are reached only through the companion object, which needs no
 * instance.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.ConnectedDashboardDirections
import qualaza.lamborghini.R

public class E2ESearchPOIFragmentDirections private constructor() {
    public companion object {
        /**
         * This action takes no arguments, so an ActionOnlyNavDirections carrying just the action
         * id is enough.
         */
        public fun actionDashboardConnectedFragmentToFavouriteFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_dashboardConnectedFragment_to_FavouriteFragment)

        /**
         * This factory and the two below delegate to ConnectedDashboardDirections, which builds
         * the argument bundle and picks the action id. The default false flags are passed through
         * unchanged.
         */
        public
                fun
                actionDashboardConnectedFragmentToDrivingExperience(vin:
                                                                    String?):
                NavDirections =
            ConnectedDashboardDirections.actionDashboardConnectedFragmentToDrivingExperience(vin
            )

        public fun actionDashboardConnectedFragmentToMemoryRecordingGraph(
            vin: String,
            showCloseIcon: Boolean = false
        ): NavDirections =
            ConnectedDashboardDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
                showCloseIcon
            )

        public fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
            carVin: String,
            memoryId: Int,
            needSave: Boolean = false,
            showCloseIcon: Boolean = false
        ): NavDirections =
            ConnectedDashboardDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
                    carVin, memoryId, needSave, showCloseIcon)
    }
}
