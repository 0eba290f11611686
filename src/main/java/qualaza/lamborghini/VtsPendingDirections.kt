/*
 * Gives three navigation actions on a holder that cannot be instantiated. Each action forwards its
 * arguments unchanged to the function of the same name on ConnectedDashboardDirections and returns
 * the NavDirections it builds.
 */
package qualaza.lamborghini

import androidx.navigation.NavDirections

class VtsPendingDirections private constructor() {
  companion object {
    /**
     * vin may be null for this action only; the other two need a non-null vin or carVin.
     */
    public fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        ConnectedDashboardDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    public fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String,
        showCloseIcon: Boolean = false): NavDirections =
        ConnectedDashboardDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
        showCloseIcon)

    public
    fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String, memoryId: Int,
        needSave: Boolean = false, showCloseIcon: Boolean = false): NavDirections =
        ConnectedDashboardDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
        memoryId, needSave, showCloseIcon)
  }
}
