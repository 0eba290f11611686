/*
 * Builds NavDirections for leaving the climatisation tutorial and holds no state. Its one local
 * action, to the routines list, carries no arguments. The other three methods pass their arguments
 * unchanged to ClimaDirections, keeping false as the default for showCloseIcon and needSave.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.climatisation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import qualaza.lamborghini.ClimaDirections
import qualaza.lamborghini.R

class RemoteClimaTutorialFragmentDirections private constructor() {
  companion object {
    /**
     * Used by the tutorial's OK button once the tutorial-shown flag is set.
     */
    public fun actionRemoteClimaTutorialFragmentToRemoteClimaListRoutinesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_remoteClimaTutorialFragment_to_remoteClimaListRoutinesFragment)

    public fun actionDashboardConnectedFragmentToDrivingExperience(vin: String): NavDirections =
        ClimaDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    public fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String, showCloseIcon:
        Boolean = false): NavDirections =
        ClimaDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin, showCloseIcon)

    public fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String, memoryId:
        Int, needSave: Boolean = false, showCloseIcon: Boolean = false): NavDirections =
        ClimaDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin, memoryId,
        needSave, showCloseIcon)
  }
}
