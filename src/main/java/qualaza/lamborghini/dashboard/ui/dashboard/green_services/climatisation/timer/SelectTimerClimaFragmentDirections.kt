/*
 * Exposes three NavDirections factories that hand their arguments unchanged to ClimaDirections.
 * The private constructor leaves the companion functions as the only entry point.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.climatisation.timer

import androidx.navigation.NavDirections
import qualaza.lamborghini.ClimaDirections

class SelectTimerClimaFragmentDirections private constructor() {
  companion object {
    fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        ClimaDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String, showCloseIcon: Boolean = false): NavDirections = ClimaDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin, showCloseIcon)

    /**
     * needSave and showCloseIcon both default to false, and memoryId is passed through as is.
     */
    fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
        carVin: String,
        memoryId: Int,
        needSave: Boolean = false,
        showCloseIcon: Boolean = false,
    ): NavDirections = ClimaDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin, memoryId, needSave, showCloseIcon)
  }
}
