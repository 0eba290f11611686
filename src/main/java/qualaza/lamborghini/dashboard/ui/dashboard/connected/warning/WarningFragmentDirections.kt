/*
 * Provides three navigation actions, each of which passes its arguments unchanged to
 * ConnectedDashboardDirections. The private constructor means only the companion functions are
 * used.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.warning

import androidx.navigation.NavDirections
import qualaza.lamborghini.ConnectedDashboardDirections

class WarningFragmentDirections private constructor() {
    companion object {
        fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?):
            NavDirections = ConnectedDashboardDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

        /**
         * showCloseIcon defaults to false, so callers can pass only the vin.
         */
        fun actionDashboardConnectedFragmentToMemoryRecordingGraph(
            vin: String,
            showCloseIcon: Boolean = false
        ): NavDirections =
            ConnectedDashboardDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin, showCloseIcon)

        /**
         * needSave and showCloseIcon both default to false, and the four values are forwarded in
         * the same order.
         */
        fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
            carVin: String,
            memoryId: Int,
            needSave: Boolean = false,
            showCloseIcon: Boolean = false
        ): NavDirections =
            ConnectedDashboardDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin, memoryId,
                needSave, showCloseIcon)
    }
}
