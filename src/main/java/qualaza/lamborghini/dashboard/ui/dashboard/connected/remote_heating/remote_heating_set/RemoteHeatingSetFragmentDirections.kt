/*
 * Builds navigation actions that leave the remote heating set screen. One goes to the security
 * screen and carries timerID and sPin. Three others forward their arguments unchanged to factories
 * on RahActivationDirections. The private constructor leaves the companion methods as the entry
 * points.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.remote_heating_set

import android.os.Bundle
import androidx.navigation.NavDirections
import qualaza.lamborghini.R
import qualaza.lamborghini.RahActivationDirections

public class RemoteHeatingSetFragmentDirections private constructor() {
  private data class ActionRemoteHeatingSetFragmentToRemoteHeatingSecurityFragment(
    public val timerID: Int,
    public val sPin: String,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_RemoteHeatingSetFragment_to_RemoteHeatingSecurityFragment

    /**
     * Each read makes a new Bundle holding both keys. sPin is non-null, so the security screen
     * always receives a string.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("timerID", this.timerID)
        result.putString("sPin", this.sPin)
        return result
      }
  }

  public companion object {
    public fun actionRemoteHeatingSetFragmentToRemoteHeatingSecurityFragment(timerID: Int, sPin:
        String): NavDirections = ActionRemoteHeatingSetFragmentToRemoteHeatingSecurityFragment(timerID,
        sPin)

    /**
     * The action id and Bundle come from RahActivationDirections, and this method only forwards
     * vin, which may be null.
     */
    public fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        RahActivationDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    /**
     * showCloseIcon defaults to false here, so a caller who omits it passes false on.
     */
    public fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String, showCloseIcon:
        Boolean = false): NavDirections =
        RahActivationDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
        showCloseIcon)

    /**
     * needSave and showCloseIcon both default to false here, while carVin and memoryId are
     * forwarded as given.
     */
    public fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String, memoryId:
        Int, needSave: Boolean = false, showCloseIcon: Boolean = false): NavDirections =
        RahActivationDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
        memoryId, needSave, showCloseIcon)
  }
}
