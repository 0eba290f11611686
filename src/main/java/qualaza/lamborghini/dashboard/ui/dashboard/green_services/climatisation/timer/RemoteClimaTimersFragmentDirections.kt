/*
 * Builds NavDirections for the routine-list screen of the remote climate timers. Two actions take
 * no arguments and wrap a navigation resource id directly. The other three forward their arguments
 * unchanged to ClimaDirections. The private constructor means callers reach these only through the
 * companion object.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.climatisation.timer

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.ClimaDirections
import qualaza.lamborghini.R

class RemoteClimaTimersFragmentDirections private constructor() {
  companion object {
    /**
     * The result carries only the action id, so the destination receives no arguments.
     */
    fun actionRemoteClimaListRoutinesFragmentToRemoteClimaSelectRoutineFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_remoteClimaListRoutinesFragment_to_remoteClimaSelectRoutineFragment)

    fun actionRemoteClimaListRoutinesFragmentToRemoteClimaTutorialFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_remoteClimaListRoutinesFragment_to_remoteClimaTutorialFragment)

    fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        ClimaDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    /**
     * showCloseIcon defaults to false when the caller leaves it out.
     */
    fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String, showCloseIcon: Boolean = false): NavDirections = ClimaDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin, showCloseIcon)

    fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
        carVin: String,
        memoryId: Int,
        needSave: Boolean = false,
        showCloseIcon: Boolean = false,
    ): NavDirections = ClimaDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin, memoryId, needSave, showCloseIcon)
  }
}
