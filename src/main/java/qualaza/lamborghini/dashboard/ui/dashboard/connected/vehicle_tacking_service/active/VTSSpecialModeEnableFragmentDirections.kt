/*
 * Exposes three dashboard navigation actions for the special-mode enable screen. Each function
 * passes every argument straight to the matching VtsActiveDirections function, so this class adds
 * only the false defaults for its boolean flags.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active

import androidx.navigation.NavDirections

import qualaza.lamborghini.VtsActiveDirections

/**
 * The private constructor leaves the companion functions as the only entry points.
 */
class VTSSpecialModeEnableFragmentDirections private constructor() {
    companion object {
        fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?):
                NavDirections = VtsActiveDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

        fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String,
                showCloseIcon: Boolean = false): NavDirections =
                VtsActiveDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
                showCloseIcon)

        fun
                actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String,
                memoryId: Int, needSave: Boolean = false, showCloseIcon: Boolean = false):
                NavDirections =
                VtsActiveDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
                memoryId, needSave, showCloseIcon)
    }
}
