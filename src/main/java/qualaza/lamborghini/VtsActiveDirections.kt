/*
 * Offers the same three navigation actions as companion functions. Each one forwards its arguments
 * to the same-named function of ConnectedDashboardDirections and returns the NavDirections from
 * it.
 */
package qualaza.lamborghini

import androidx.navigation.NavDirections

/**
 * The private constructor means the class is used only through its companion.
 */
class VtsActiveDirections private constructor() {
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
         * needSave and showCloseIcon default to false here before being forwarded.
         */
        actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String, memoryId: Int,
        needSave: Boolean = false, showCloseIcon: Boolean = false): NavDirections =
        ConnectedDashboardDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
            memoryId, needSave, showCloseIcon)
  }
}
