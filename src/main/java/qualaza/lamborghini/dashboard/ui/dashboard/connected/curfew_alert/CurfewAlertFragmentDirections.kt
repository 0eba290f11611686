/*
 * Gives this fragment's callers the navigation actions from CurfewActivationDirections by passing
 * every argument straight through. The private constructor leaves the companion functions as the
 * only way to use it.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.curfew_alert

import androidx.navigation.NavDirections
import qualaza.lamborghini.CurfewActivationDirections

class CurfewAlertFragmentDirections private constructor() {
  companion object {
    fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        CurfewActivationDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    /**
     * showCloseIcon defaults to false when the caller leaves it out, and that default is what gets
     * passed on.
     */
    fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String,
        showCloseIcon: Boolean = false): NavDirections =
        CurfewActivationDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
            showCloseIcon)

    /**
     * needSave and showCloseIcon both default to false before being passed on.
     */
    fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String, memoryId: Int,
        needSave: Boolean = false, showCloseIcon: Boolean = false): NavDirections =
        CurfewActivationDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
            memoryId, needSave, showCloseIcon)
  }
}
