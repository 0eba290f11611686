/*
 * Exposes navigation actions by delegating each call unchanged to ConnectedDashboardDirections.
 * When a Boolean flag is not passed, it defaults to false.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite

import androidx.navigation.NavDirections

import qualaza.lamborghini.ConnectedDashboardDirections

/**
 * The private constructor means no instance can be made, so the actions are reached only through
 * the companion object.
 */
class FavouriteFragmentDirections private constructor() {
  companion object {
    fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        ConnectedDashboardDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String,
        showCloseIcon: Boolean = false): NavDirections =
        ConnectedDashboardDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
        showCloseIcon)

    fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
      carVin: String,
      memoryId: Int,
      needSave: Boolean = false,
      showCloseIcon: Boolean = false,
    ): NavDirections =
        ConnectedDashboardDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
        carVin, memoryId, needSave, showCloseIcon)
  }
}
