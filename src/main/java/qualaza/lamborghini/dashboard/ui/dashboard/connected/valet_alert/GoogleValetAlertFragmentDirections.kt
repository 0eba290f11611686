/*
 * Supplies the navigation actions used from the valet alert screen. Each function forwards its
 * arguments unchanged to the matching ValetActivationDirections action and returns the
 * NavDirections it builds.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.valet_alert

import androidx.navigation.NavDirections
import qualaza.lamborghini.ValetActivationDirections

/**
 * The private constructor prevents instances, so the actions are reached only through the
 * companion object.
 */
class GoogleValetAlertFragmentDirections private constructor() {
    companion object {
        /**
         * Unlike the other two actions, the vin may be null here.
         */
        fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
            ValetActivationDirections.actionDashboardConnectedFragmentToDrivingExperience(
                vin
            )

        fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String, showCloseIcon: Boolean = false): NavDirections =
            ValetActivationDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(
                vin,
                showCloseIcon
            )

        /**
         * needSave and showCloseIcon fall back to false when omitted.
         */
        fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
            carVin: String,
            memoryId: Int,
            needSave: Boolean = false,
            showCloseIcon: Boolean = false
        ): NavDirections = ValetActivationDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
            carVin,
            memoryId,
            needSave,
            showCloseIcon
        )
    }
}
