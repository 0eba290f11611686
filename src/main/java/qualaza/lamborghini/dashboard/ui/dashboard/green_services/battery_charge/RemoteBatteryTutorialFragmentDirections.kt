/*
 * Supplies the one action used by the tutorial screen, a move to scheduled charging with no
 * arguments. It also offers three pass-throughs to BatteryChargeDirections that match those in the
 * battery screen's directions. Missing optional flags default to false before they are forwarded.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.battery_charge

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.BatteryChargeDirections
import qualaza.lamborghini.R

class RemoteBatteryTutorialFragmentDirections private constructor() {
  companion object {
    /**
     * The tutorial's OK button uses this action after the shown flag has been recorded.
     */
    public fun actionRemoteBatteryTutorialFragmentToScheduledCharging(): NavDirections =
        ActionOnlyNavDirections(R.id.action_remoteBatteryTutorialFragment_to_scheduledCharging)

    public fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    public fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String,
        showCloseIcon: Boolean = false): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
        showCloseIcon)

    public fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String,
        memoryId: Int, needSave: Boolean = false, showCloseIcon: Boolean = false): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
        memoryId, needSave, showCloseIcon)
  }
}
