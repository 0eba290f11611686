package qualaza.lamborghini

import androidx.navigation.NavDirections

/**
 * No instances; the private constructor leaves only the companion's actions.
 */
public class GeofenceActivationDirections private constructor() {
  public companion object {
    /**
     * Each action passes its arguments straight to ConnectedDashboardDirections, so changes there
     * apply from this screen too.
     */
    public fun
        actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        ConnectedDashboardDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    public fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String,
        showCloseIcon: Boolean = false): NavDirections =
        ConnectedDashboardDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
        showCloseIcon)

    public fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String,
        memoryId: Int, needSave: Boolean = false, showCloseIcon: Boolean = false): NavDirections =
        ConnectedDashboardDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
        memoryId, needSave, showCloseIcon)
  }
}
