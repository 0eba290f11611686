/*
 * Supplies the navigation directions that leave the battery-charge settings screen, each as a
 * NavDirections value built from the companion object. Two functions build argument-free actions
 * from this screen's own action ids. The rest pass their arguments, in the same order, to the
 * matching BatteryChargeDirections functions and return its result.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.battery_charge.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import qualaza.lamborghini.BatteryChargeDirections
import qualaza.lamborghini.R

/**
 * The private constructor means the class is never instantiated, so the companion functions are
 * the only way in.
 */
class SettingsBatteryChargeFragmentDirections private constructor() {
  companion object {
    /**
     * ActionOnlyNavDirections holds just the action id and an empty argument bundle, so the
     * destination gets no arguments from this call.
     */
    fun actionSettingsBatteryChargeFragmentToYourExperienceNotificationFragment2(): NavDirections
        = ActionOnlyNavDirections(R.id.action_settingsBatteryChargeFragment_to_yourExperienceNotificationFragment2)

    fun actionSettingsBatteryChargeFragmentToChargeLocationsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsBatteryChargeFragment_to_chargeLocationsFragment)

    fun actionDashboardNotConnectedFragmentToMediaGallery(): NavDirections =
        BatteryChargeDirections.actionDashboardNotConnectedFragmentToMediaGallery()

    /**
     * A null vin is passed on as it is, with no check here.
     */
    fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    fun actionDashboardNotConnectedFragmentToMediaGalleryDetailFragment(): NavDirections =
        BatteryChargeDirections.actionDashboardNotConnectedFragmentToMediaGalleryDetailFragment()

    /**
     * showCloseIcon defaults to false, so a call with only vin matches a call that passes false
     * explicitly.
     */
    fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String,
                                                               showCloseIcon: Boolean = false):
        NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin, showCloseIcon)

    /**
     * needSave and showCloseIcon both default to false; carVin and memoryId are required.
     */
    fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String, memoryId: Int, needSave: Boolean = false, showCloseIcon: Boolean = false):
        NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin, memoryId, needSave, showCloseIcon)

    fun actionDashboardConnectedFragmentToMediaGallery(vin: String?): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToMediaGallery(vin)
  }
}
