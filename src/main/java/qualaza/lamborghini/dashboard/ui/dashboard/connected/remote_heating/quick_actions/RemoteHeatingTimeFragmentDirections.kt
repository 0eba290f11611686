/*
 * Offers one factory for the action to the remote heating safety screen, whose only argument is
 * horizontalMode. The private constructor leaves the companion method as the only way to build it.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.quick_actions

import android.os.Bundle
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

public class RemoteHeatingTimeFragmentDirections private constructor() {
  private data class ActionDashboardConnectedFragmentToRemoteHeatingSafetyFragment(
    public val horizontalMode: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_dashboardConnectedFragment_to_RemoteHeatingSafetyFragment

    /**
     * Each read builds a new Bundle that always contains horizontalMode, false when the caller
     * passed nothing.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("horizontalMode", this.horizontalMode)
        return result
      }
  }

  public companion object {
    public fun actionDashboardConnectedFragmentToRemoteHeatingSafetyFragment(horizontalMode:
        Boolean = false): NavDirections =
        ActionDashboardConnectedFragmentToRemoteHeatingSafetyFragment(horizontalMode)
  }
}
