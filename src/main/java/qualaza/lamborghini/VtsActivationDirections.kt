/*
 * Exposes three navigation actions as companion functions. Each one forwards its arguments
 * unchanged to the same-named function of ConnectedDashboardDirections and returns the
 * NavDirections it gives back.
 */
package qualaza.lamborghini

import androidx.navigation.NavDirections

/**
 * The private constructor leaves the companion as the only way to reach these actions.
 */
class VtsActivationDirections private constructor() {
  companion object {
    fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        ConnectedDashboardDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    fun
        actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String,
        showCloseIcon: Boolean = false): NavDirections =
        ConnectedDashboardDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
            showCloseIcon)

    fun
        /**
         * The defaults for needSave and showCloseIcon apply here, so a caller that omits them
         * passes false onward.
         */
        actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String, memoryId: Int,
        needSave: Boolean = false, showCloseIcon: Boolean = false): NavDirections =
        ConnectedDashboardDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
            memoryId, needSave, showCloseIcon)
  }
}
