/*
 * Offers three navigation actions that pass their arguments unchanged to
 * ConnectedDashboardDirections and return its NavDirections as they are, so callers here reach the
 * same destinations as through ConnectedDashboardDirections.
 */
package qualaza.lamborghini

import androidx.navigation.NavDirections

/**
 * The private constructor makes the companion functions the only way in; each Boolean flag
 * defaults to false when the caller leaves it out.
 */
class RahActivationDirections private constructor() {
    companion object {
        fun actionDashboardConnectedFragmentToDrivingExperience(
            vin: String?
        ): NavDirections =
                ConnectedDashboardDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

        fun actionDashboardConnectedFragmentToMemoryRecordingGraph(
            vin: String,
            showCloseIcon: Boolean = false
        ): NavDirections =
                ConnectedDashboardDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
                        showCloseIcon)

        fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
            carVin: String,
            memoryId: Int,
            needSave: Boolean = false,
            showCloseIcon: Boolean = false
        ): NavDirections =
                ConnectedDashboardDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
                        memoryId, needSave, showCloseIcon)
    }
}
