/*
 * Gives this destination three navigation actions, each of which forwards its arguments unchanged
 * to the same-named function on ConnectedDashboardDirections and returns that NavDirections.
 */
package qualaza.lamborghini

import androidx.navigation.NavDirections

/**
 * The private constructor means the class is never instantiated; it only holds its companion
 * functions.
 */
public class EnrollmentDirections private constructor() {
  public companion object {
    public fun
        actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        ConnectedDashboardDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    public fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String,
        showCloseIcon: Boolean = false): NavDirections =
        ConnectedDashboardDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
        showCloseIcon)

    /**
     * needSave and showCloseIcon default to false here and are always passed on explicitly, so the
     * delegate's own defaults never apply.
     */
    public fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String,
        memoryId: Int, needSave: Boolean = false, showCloseIcon: Boolean = false): NavDirections =
        ConnectedDashboardDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
        memoryId, needSave, showCloseIcon)
  }
}
