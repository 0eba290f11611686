/*
 * Builds the NavDirections used to leave the charge settings screen. One factory wraps a fixed
 * action id with no arguments. The others pass their parameters unchanged to the same-named
 * factories of BatteryChargeDirections. The private constructor leaves these companion factories
 * as the only way to get directions.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.battery_charge.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.BatteryChargeDirections
import qualaza.lamborghini.R

class SetSettingsChargeFragmentDirections private constructor() {
  companion object {
    /**
     * Returns directions that hold only an action id, so the target destination receives no
     * arguments.
     */
    fun actionSetSettingsChargeFragmentToChargeLocationsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_setSettingsChargeFragment_to_chargeLocationsFragment)

    public fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?):
            NavDirections = BatteryChargeDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    public fun actionDashboardConnectedFragmentToMediaGallery(vin: String?):
            NavDirections = BatteryChargeDirections.actionDashboardConnectedFragmentToMediaGallery(vin)

    /**
     * showCloseIcon defaults to false when a caller omits it, and vin must be non-null here,
     * unlike in the two factories above.
     */
    public fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String, showCloseIcon:
    Boolean = false): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
        showCloseIcon)

    /**
     * needSave and showCloseIcon both default to false, while carVin and memoryId must always be
     * given.
     */
    public fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String, memoryId:
    Int, needSave: Boolean = false, showCloseIcon: Boolean = false): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin, memoryId,
        needSave, showCloseIcon)

    public fun actionDashboardNotConnectedFragmentToMediaGallery(): NavDirections =
        BatteryChargeDirections.actionDashboardNotConnectedFragmentToMediaGallery()

    public fun actionDashboardNotConnectedFragmentToMediaGalleryDetailFragment(): NavDirections =
        BatteryChargeDirections.actionDashboardNotConnectedFragmentToMediaGalleryDetailFragment()
  }
}
