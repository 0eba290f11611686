/*
 * Offers three navigation actions for this fragment, each passing its arguments unchanged to the
 * matching VtsActiveDirections function and returning that NavDirections. The private constructor
 * leaves the companion functions as the only entry point.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active

import androidx.navigation.NavDirections
import qualaza.lamborghini.VtsActiveDirections

class VTSDeleteContractFragmentDirections private constructor() {
    companion object {
        /**
         * The VIN may be null here, unlike in the two memory actions.
         */
        fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
            VtsActiveDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

        fun actionDashboardConnectedFragmentToMemoryRecordingGraph(
            vin: String,
            showCloseIcon: Boolean = false,
        ): NavDirections =
            VtsActiveDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(
                vin, showCloseIcon)

        /**
         * needSave and showCloseIcon both default to false, so callers may pass only carVin and
         * memoryId.
         */
        fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
            carVin: String,
            memoryId: Int,
            needSave: Boolean = false,
            showCloseIcon: Boolean = false,
        ): NavDirections =
            VtsActiveDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
                carVin, memoryId, needSave, showCloseIcon)
    }
}
