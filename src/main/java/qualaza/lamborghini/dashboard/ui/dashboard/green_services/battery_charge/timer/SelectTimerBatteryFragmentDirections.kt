/*
 * Builds NavDirections for leaving the timer-selection screen, with no actions of its own. Each of
 * its three methods passes its arguments unchanged to BatteryChargeDirections, keeping false as
 * the default for showCloseIcon and needSave. It holds no state and cannot be created, because its
 * constructor is private.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.battery_charge.timer

import androidx.navigation.NavDirections

import qualaza.lamborghini.BatteryChargeDirections

class SelectTimerBatteryFragmentDirections private constructor() {
  companion object {
    public fun actionDashboardConnectedFragmentToDrivingExperience(vin: String): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    public fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String, showCloseIcon:
        Boolean = false): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
        showCloseIcon)

    public fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String, memoryId:
        Int, needSave: Boolean = false, showCloseIcon: Boolean = false): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
        memoryId, needSave, showCloseIcon)
  }
}
