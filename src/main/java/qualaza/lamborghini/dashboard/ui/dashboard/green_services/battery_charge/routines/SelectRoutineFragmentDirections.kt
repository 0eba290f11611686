/*
 * Lists the navigation actions reachable from the routine-selection screen. It defines no action
 * of its own. Every factory forwards its arguments to BatteryChargeDirections, keeping the same
 * defaults.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.battery_charge.routines

import androidx.navigation.NavDirections

import qualaza.lamborghini.BatteryChargeDirections

class SelectRoutineFragmentDirections private constructor() {
  companion object {
    fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?):
        NavDirections = BatteryChargeDirections.actionDashboardConnectedFragmentToDrivingExperience(
        vin
    )

    fun actionDashboardConnectedFragmentToMediaGallery(vin: String?): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToMediaGallery(vin)

    /**
     * The vin must be non-null here, unlike the driving-experience and media-gallery actions
     * above. showCloseIcon defaults to false.
     */
    fun
        actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String,
        showCloseIcon: Boolean = false): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
        showCloseIcon)

    /**
     * needSave and showCloseIcon both default to false, and memoryId is passed through without any
     * check.
     */
    fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
      carVin: String,
      memoryId: Int,
      needSave: Boolean = false,
      showCloseIcon: Boolean = false
    ): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
        carVin, memoryId,
        needSave, showCloseIcon)

    /**
     * These two actions take no arguments, so they carry an empty set of arguments.
     */
    fun actionDashboardNotConnectedFragmentToMediaGallery(): NavDirections =
        BatteryChargeDirections.actionDashboardNotConnectedFragmentToMediaGallery()

    fun actionDashboardNotConnectedFragmentToMediaGalleryDetailFragment(): NavDirections =
        BatteryChargeDirections.actionDashboardNotConnectedFragmentToMediaGalleryDetailFragment()
  }
}
