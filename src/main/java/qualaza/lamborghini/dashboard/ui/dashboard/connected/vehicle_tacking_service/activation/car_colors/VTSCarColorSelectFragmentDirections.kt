/*
 * Lists the navigation actions reachable from the car color selection screen. Each companion
 * function forwards its arguments unchanged to the matching function of VtsActivationDirections
 * and returns the NavDirections it builds. The private constructor leaves the companion functions
 * as the only entry points.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.car_colors

import androidx.navigation.NavDirections
import qualaza.lamborghini.VtsActivationDirections

class VTSCarColorSelectFragmentDirections private constructor() {
    companion object {
        /**
         * vin is nullable here, unlike the VIN parameters of the other two actions.
         */
        fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?):
                NavDirections = VtsActivationDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

        fun actionDashboardConnectedFragmentToMemoryRecordingGraph(
            vin: String,
            showCloseIcon: Boolean = false,
        ): NavDirections =
            VtsActivationDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
                showCloseIcon)

        /**
         * needSave and showCloseIcon both default to false when callers leave them out.
         */
        fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
            carVin: String,
            memoryId: Int,
            needSave: Boolean = false,
            showCloseIcon: Boolean = false,
        ): NavDirections =
            VtsActivationDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
                memoryId, needSave, showCloseIcon)
    }
}
