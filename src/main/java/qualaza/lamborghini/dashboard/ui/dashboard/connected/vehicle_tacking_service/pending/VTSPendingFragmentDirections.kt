/*
 * Gives the pending screen its navigation actions. The customer care action is built here with no
 * arguments. The three dashboard actions forward every argument unchanged to VtsPendingDirections.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.pending

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import qualaza.lamborghini.R
import qualaza.lamborghini.VtsPendingDirections

class VTSPendingFragmentDirections private constructor() {
    companion object {
        /**
         * ActionOnlyNavDirections carries only the action id and an empty argument bundle, which
         * fits a route that takes no arguments.
         */
        fun actionVTSPendingFragmentToCustomorCare(): NavDirections =
                ActionOnlyNavDirections(R.id.action_VTSPendingFragment_to_CustomorCare)

        fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?):
                NavDirections = VtsPendingDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

        fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String,
                showCloseIcon: Boolean = false): NavDirections =
                VtsPendingDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
                showCloseIcon)

        /**
         * needSave and showCloseIcon default to false when omitted, the same default the memory
         * recording action uses for showCloseIcon.
         */
        fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String,
                memoryId: Int, needSave: Boolean = false, showCloseIcon: Boolean = false):
                NavDirections =
                VtsPendingDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
                memoryId, needSave, showCloseIcon)
    }
}
