/*
 * Exposes three navigation actions under this class's name. Each forwards its arguments unchanged
 * to the function of the same name on ConnectedDashboardDirections and returns that NavDirections.
 */
package qualaza.lamborghini

import androidx.navigation.NavDirections

/**
 * The private constructor leaves the companion functions as the only way in.
 */
class NavigationForceEnrollmentDirections private constructor() {
  companion object {
    public fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        ConnectedDashboardDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)


    public fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String,
        showCloseIcon: Boolean = false): NavDirections =
        ConnectedDashboardDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
        showCloseIcon)


    /**
     * needSave and showCloseIcon default to false, so callers may pass only carVin and memoryId.
     */
    public fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String,
        memoryId: Int, needSave: Boolean = false, showCloseIcon: Boolean = false): NavDirections =
        ConnectedDashboardDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
        memoryId, needSave, showCloseIcon)
  }
}
