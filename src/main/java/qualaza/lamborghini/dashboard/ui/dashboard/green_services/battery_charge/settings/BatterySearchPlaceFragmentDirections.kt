/*
 * Provides this screen's navigation actions by forwarding each call unchanged to the matching
 * function in BatteryChargeDirections. The private constructor means callers can only use the
 * companion functions.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.battery_charge.settings

import androidx.navigation.NavDirections
import qualaza.lamborghini.BatteryChargeDirections

class BatterySearchPlaceFragmentDirections private constructor() {
  companion object {
    fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    fun actionDashboardConnectedFragmentToMediaGallery(vin: String?): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToMediaGallery(vin)

    /**
     * The Boolean flags default to false here too, so callers may omit them. The memory actions
     * require non-null identifiers, while the driving-experience and connected media-gallery
     * actions accept a null vin.
     */
    fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String,
        showCloseIcon: Boolean = false): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
            showCloseIcon)

    fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String, memoryId: Int,
        needSave: Boolean = false, showCloseIcon: Boolean = false): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
            memoryId, needSave, showCloseIcon)

    fun actionDashboardNotConnectedFragmentToMediaGallery(): NavDirections =
        BatteryChargeDirections.actionDashboardNotConnectedFragmentToMediaGallery()

    fun actionDashboardNotConnectedFragmentToMediaGalleryDetailFragment(): NavDirections =
        BatteryChargeDirections.actionDashboardNotConnectedFragmentToMediaGalleryDetailFragment()
  }
}
