/*
 * Provides the navigation actions available from the SDPE2EFragment destination as NavDirections
 * factories. One action is local and carries no arguments. The other three forward their arguments
 * unchanged to ConnectedDashboardDirections, so they reach the same destinations as calls made
 * through that class.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.ConnectedDashboardDirections
import qualaza.lamborghini.R

/**
 * The private constructor leaves the companion functions as the only way to use this class.
 */
class SDPE2EFragmentDirections private constructor() {
    companion object {
        /**
         * ActionOnlyNavDirections holds just the action id, so no arguments travel with this
         * navigation.
         */
        fun actionSDPE2EFragmentToSDPFavouriteFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_SDPE2EFragment_to_SDPFavouriteFragment)
    
        fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections = ConnectedDashboardDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)
    
        fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String, showCloseIcon: Boolean = false): NavDirections = ConnectedDashboardDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin, showCloseIcon)
    
        /**
         * Both flags default to false when callers leave them out.
         */
        fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String, memoryId: Int, needSave: Boolean = false, showCloseIcon: Boolean = false): NavDirections = ConnectedDashboardDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin, memoryId, needSave, showCloseIcon)
    }
}
