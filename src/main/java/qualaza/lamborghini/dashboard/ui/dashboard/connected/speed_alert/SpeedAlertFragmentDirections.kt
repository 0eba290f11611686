/*
 * Provides navigation actions under this fragment's name by forwarding every call unchanged to
 * SpeedActivationDirections. The private constructor leaves only the companion functions usable.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.speed_alert

import androidx.navigation.NavDirections
import qualaza.lamborghini.SpeedActivationDirections

class SpeedAlertFragmentDirections private constructor() {
  companion object {
    fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?):
        NavDirections = SpeedActivationDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String,
        showCloseIcon: Boolean = false): NavDirections =
        SpeedActivationDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin, showCloseIcon)

    /**
     * Unless the caller passes them, needSave and showCloseIcon are both false.
     */
    fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String, memoryId: Int,
        needSave: Boolean = false, showCloseIcon: Boolean = false): NavDirections =
        SpeedActivationDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin, memoryId, needSave, showCloseIcon)
  }
}
