/*
 * Builds the NavDirections objects for leaving the scheduled-charging timers screen and holds no
 * state. The first two methods wrap a local action id in ActionOnlyNavDirections, so they carry no
 * arguments. The other three pass their arguments unchanged to BatteryChargeDirections, keeping
 * false as the default for each optional flag. Callers hand the result to a NavController.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.battery_charge.timer

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import qualaza.lamborghini.BatteryChargeDirections
import qualaza.lamborghini.R

class RemoteBatteryTimersFragmentDirections private constructor() {
  companion object {
    /**
     * Leads to routine selection with no arguments; a destination that expects arguments would get
     * none.
     */
    public fun actionScheduledChargingToSelectRoutineFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_scheduledCharging_to_selectRoutineFragment)

    public fun actionScheduledChargingToRemoteBatteryTutorialFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_scheduledCharging_to_remoteBatteryTutorialFragment)

    /**
     * Forwards vin as given, so an empty or wrong vin reaches the target unchecked.
     */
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
