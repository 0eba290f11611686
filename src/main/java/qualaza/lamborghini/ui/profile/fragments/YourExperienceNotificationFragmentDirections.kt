/*
 * Exposes the navigation actions for the notification fragment by forwarding each call, with its
 * arguments unchanged, to the matching BatteryChargeDirections action. The private constructor
 * leaves only the companion functions usable.
 */
package qualaza.lamborghini.ui.profile.fragments

import androidx.navigation.NavDirections
import qualaza.lamborghini.BatteryChargeDirections

class YourExperienceNotificationFragmentDirections private constructor() {
  companion object {
    /**
     * showCloseIcon defaults to false here and is always passed on explicitly.
     */
    fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String, showCloseIcon: Boolean = false): NavDirections = BatteryChargeDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin, showCloseIcon)

    fun actionDashboardConnectedFragmentToDrivingExperience(vin: String):
        NavDirections = BatteryChargeDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    /**
     * needSave and showCloseIcon both default to false when the caller omits them.
     */
    fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String,
        memoryId: Int, needSave: Boolean = false, showCloseIcon: Boolean = false): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
        memoryId, needSave, showCloseIcon)
  }
}
