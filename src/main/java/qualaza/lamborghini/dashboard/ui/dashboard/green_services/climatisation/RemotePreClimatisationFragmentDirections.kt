/*
 * Builds NavDirections for leaving the pre-climatisation screen and holds no state. Two local
 * actions with no arguments lead either to the routines list or to the tutorial. The remaining
 * three methods pass their arguments unchanged to ClimaDirections, keeping false as the default
 * for each optional flag.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.climatisation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import qualaza.lamborghini.ClimaDirections
import qualaza.lamborghini.R

class RemotePreClimatisationFragmentDirections private constructor() {
  companion object {
    public fun actionRemotePreClimatisationFragmentToRemoteClimaListRoutinesFragment():
        NavDirections =
        ActionOnlyNavDirections(R.id.action_remotePreClimatisationFragment_to_remoteClimaListRoutinesFragment)

    /**
     * Leads to the tutorial, whose OK button then goes on to the routines list through its own
     * action.
     */
    public fun actionRemotePreClimatisationFragmentToRemoteClimaTutorialFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_remotePreClimatisationFragment_to_remoteClimaTutorialFragment)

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
