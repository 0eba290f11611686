/*
 * Builds the NavDirections values that move the user away from the remote battery screen, for
 * callers to pass to NavController.navigate. The five actions without arguments each wrap one
 * action id in ActionOnlyNavDirections. The other three forward their arguments unchanged to
 * BatteryChargeDirections, which defines their destinations and argument bundles. The private
 * constructor leaves the companion functions as the only entry points.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.battery_charge

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.BatteryChargeDirections
import qualaza.lamborghini.R

class RemoteBatteryChargeFragmentDirections private constructor() {
  companion object {
    public fun actionRemoteBatteryServicesToScheduledCharging(): NavDirections =
        ActionOnlyNavDirections(R.id.action_remoteBatteryServices_to_scheduledCharging)

    public fun actionRemoteBatteryServicesToGreenServicesOperationFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_remoteBatteryServices_to_greenServicesOperationFragment)

    public fun actionRemoteBatteryServicesToRemoteBatteryTutorialFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_remoteBatteryServices_to_remoteBatteryTutorialFragment)

    public fun actionRemoteBatteryServicesToSettingsBatteryChargeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_remoteBatteryServices_to_settingsBatteryChargeFragment)

    public fun actionRemoteBatteryServicesToYourExperienceNotificationFragment2(): NavDirections =
        ActionOnlyNavDirections(R.id.action_remoteBatteryServices_to_yourExperienceNotificationFragment2)

    /**
     * A null vin is passed through as is, so BatteryChargeDirections decides how a missing VIN is
     * handled.
     */
    public fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    /**
     * If showCloseIcon is omitted, it is sent as false.
     */
    public fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String,
        showCloseIcon: Boolean = false): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
        showCloseIcon)

    /**
     * With only carVin and memoryId given (for example memoryId 3), needSave and showCloseIcon
     * both go through as false.
     */
    public fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String,
        memoryId: Int, needSave: Boolean = false, showCloseIcon: Boolean = false): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
        memoryId, needSave, showCloseIcon)
  }
}
