/*
 * Exposes three navigation actions for this screen by forwarding each call unchanged to
 * ConnectedDashboardDirections, so they reach the same destinations as from the connected
 * dashboard. The private constructor leaves only the companion functions usable.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite

import androidx.navigation.NavDirections
import qualaza.lamborghini.ConnectedDashboardDirections

class SDPFavouriteFragmentDirections private constructor() {
    companion object {
        fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
            ConnectedDashboardDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

        /**
         * Omitting showCloseIcon passes false; the memory details action below likewise defaults
         * needSave and showCloseIcon to false.
         */
        fun actionDashboardConnectedFragmentToMemoryRecordingGraph(
            vin: String,
            showCloseIcon: Boolean = false,
        ): NavDirections = ConnectedDashboardDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(
            vin,
            showCloseIcon
        )

        fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
            carVin: String,
            memoryId: Int,
            needSave: Boolean = false,
            showCloseIcon: Boolean = false,
        ): NavDirections = ConnectedDashboardDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
            carVin,
            memoryId,
            needSave,
            showCloseIcon
        )
    }
}
