/*
 * Navigation actions from the battery charge settings screen: three forward their arguments
 * unchanged to BatteryChargeDirections, one targets the notification screen directly.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.battery_charge

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import qualaza.lamborghini.BatteryChargeDirections
import qualaza.lamborghini.R

/**
 * The private constructor leaves the companion functions as the only entry points.
 */
class SettingsBatteryChargeFragmentDirections private constructor() {
  public companion object {
    public fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    /**
     * showCloseIcon defaults to false, so callers may pass only the vin.
     */
    public fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String,
        showCloseIcon: Boolean = false): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
            showCloseIcon)

    public fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String,
        memoryId: Int, needSave: Boolean = false, showCloseIcon: Boolean = false): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
            memoryId, needSave, showCloseIcon)

    /**
     * Takes no arguments, so an ActionOnlyNavDirections holding just the action id suffices; the
     * fragment uses it when the notification title is tapped.
     */
    public fun actionSettingsBatteryChargeFragmentToYourExperienceNotificationFragment2():
        NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsBatteryChargeFragment_to_yourExperienceNotificationFragment2)
  }
}
