/*
 * Gives three navigation actions on a holder that cannot be instantiated. Each action passes its
 * arguments unchanged to the function of the same name on VtsActivationDirections and returns its
 * NavDirections.
 */
package qualaza.lamborghini

import androidx.navigation.NavDirections

class VtsEditPersonalDataDirections private constructor() {
  companion object {
    public fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        VtsActivationDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    public fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String,
        showCloseIcon: Boolean = false): NavDirections =
        VtsActivationDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
        showCloseIcon)

    public
    /**
     * needSave and showCloseIcon default to false here, and these defaults apply when callers
     * leave them out.
     */
    fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String, memoryId: Int,
        needSave: Boolean = false, showCloseIcon: Boolean = false): NavDirections =
        VtsActivationDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
        memoryId, needSave, showCloseIcon)
  }
}
