/*
 * Exposes three navigation actions from the terms screen, each forwarding its arguments unchanged
 * to the matching factory in VtsActiveDirections. Both screens therefore build identical
 * NavDirections for the driving-experience, memory-recording and memory-save-details destinations.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation

import androidx.navigation.NavDirections

import qualaza.lamborghini.VtsActiveDirections

/**
 * The private constructor leaves the companion functions as the only entry points.
 */
class VTSTermsDirections private constructor() {

    companion object {

        /**
         * vin may be null here, unlike the two memory actions, which require a non-null VIN.
         */
        fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
            VtsActiveDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

        fun actionDashboardConnectedFragmentToMemoryRecordingGraph(
            vin: String,
            showCloseIcon: Boolean = false
        ): NavDirections =
            VtsActiveDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(
                vin,
                showCloseIcon
            )

        /**
         * needSave and showCloseIcon default to false, so most callers pass only carVin and
         * memoryId.
         */
        fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
            carVin: String,
            memoryId: Int,
            needSave: Boolean = false,
            showCloseIcon: Boolean = false
        ): NavDirections =
            VtsActiveDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
                carVin,
                memoryId,
                needSave,
                showCloseIcon
            )
    }
}
