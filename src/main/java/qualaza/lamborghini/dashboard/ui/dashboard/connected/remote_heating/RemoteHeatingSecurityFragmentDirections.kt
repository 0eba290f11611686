/*
 * Provides the navigation actions out of the security screen. One action returns to the remote
 * heating screen with no arguments. Three other factories pass their parameters unchanged to
 * RahActivationDirections, with the same signatures and defaults as in
 * RemoteHeatingFragmentDirections.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R
import qualaza.lamborghini.RahActivationDirections

class RemoteHeatingSecurityFragmentDirections private constructor() {
    companion object {
        /**
         * ActionOnlyNavDirections supplies an empty argument Bundle, so no timerID or sPin goes
         * back with this action.
         */
        fun actionRemoteHeatingSecurityFragmentToRemoteHeatingFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_RemoteHeatingSecurityFragment_to_RemoteHeatingFragment)

        fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections {
            return RahActivationDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)
        }

        fun actionDashboardConnectedFragmentToMemoryRecordingGraph(
            vin: String,
            showCloseIcon: Boolean = false
        ): NavDirections {
            return RahActivationDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(
                vin, showCloseIcon
            )
        }

        /**
         * needSave and showCloseIcon both default to false; a call with only carVin and memoryId
         * forwards false for both.
         */
        fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
            carVin: String,
            memoryId: Int,
            needSave: Boolean = false,
            showCloseIcon: Boolean = false
        ): NavDirections {
            return RahActivationDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
                carVin, memoryId, needSave, showCloseIcon
            )
        }
    }
}
