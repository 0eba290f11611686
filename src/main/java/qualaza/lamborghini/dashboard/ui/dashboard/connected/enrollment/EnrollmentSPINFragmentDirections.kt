/*
 * Builds the navigation actions the SPIN enrollment screen hands to a NavController, each returned
 * as a NavDirections. The pairing action is a private data class whose argument Bundle carries
 * isFromSpinFragment. The other three factories pass their arguments unchanged to
 * EnrollmentDirections.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment

import android.os.Bundle
import androidx.navigation.NavDirections
import qualaza.lamborghini.EnrollmentDirections
import qualaza.lamborghini.R

@Suppress("ClassName", "RemoveRedundantQualifierName")
public class EnrollmentSPINFragmentDirections private constructor() {
  private data class ActionSpinEnrollmentFragmentToPairingFragment(
    public val isFromSpinFragment: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_spinEnrollmentFragment_to_pairingFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key must match the argument name the pairing destination reads, and a new Bundle is
        // built each time arguments is read.
        result.putBoolean("isFromSpinFragment", this.isFromSpinFragment)
        return result
      }
  }

  public companion object {
    /**
     * The flag defaults to false, so callers that omit it still put false into the Bundle.
     */
    public fun actionSpinEnrollmentFragmentToPairingFragment(isFromSpinFragment: Boolean = false):
        NavDirections = ActionSpinEnrollmentFragmentToPairingFragment(isFromSpinFragment)

    public fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        EnrollmentDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    public fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String, showCloseIcon:
        Boolean = false): NavDirections =
        EnrollmentDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
        showCloseIcon)

    public fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
      carVin: String,
      memoryId: Int,
      needSave: Boolean = false,
      showCloseIcon: Boolean = false
    ): NavDirections =
        EnrollmentDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin, memoryId,
        needSave, showCloseIcon)
  }
}
