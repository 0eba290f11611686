/*
 * Builds the navigation actions that leave the privacy and terms screen, each as a NavDirections
 * carrying an action id and an argument Bundle. The private constructor means callers use only the
 * companion functions, which hide the data classes behind the NavDirections interface. The last
 * three functions forward unchanged to VtsActivationDirections for actions defined on the
 * enclosing graph.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation

import android.os.Bundle
import androidx.navigation.NavDirections
import qualaza.lamborghini.R
import qualaza.lamborghini.VtsActivationDirections

public class VTSPrivacyTermsDirections private constructor() {
  private data class ActionVTSPrivacyTermsToVTSTerms(
    public val isPrivacy: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_VTSPrivacyTerms_to_VTSTerms

    /**
     * A new Bundle is built on every read; the key "isPrivacy" must match the argument name the
     * terms destination reads.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isPrivacy", this.isPrivacy)
        return result
      }
  }

  private data class ActionVTSPrivacyTermsToVTSDataFirstCheck(
    public val needNavBack: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_VTSPrivacyTerms_to_VTSDataFirstCheck

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("needNavBack", this.needNavBack)
        return result
      }
  }

  public companion object {
    public fun actionVTSPrivacyTermsToVTSTerms(isPrivacy: Boolean = false): NavDirections =
        ActionVTSPrivacyTermsToVTSTerms(isPrivacy)

    /**
     * needNavBack defaults to false, and VTSPrivacyTerms calls this with no argument, so that
     * screen always sends false.
     */
    public fun actionVTSPrivacyTermsToVTSDataFirstCheck(needNavBack: Boolean = false):
        NavDirections = ActionVTSPrivacyTermsToVTSDataFirstCheck(needNavBack)

    /**
     * vin is nullable here, while both memory actions below require a non-null vin.
     */
    public fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        VtsActivationDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    public fun actionDashboardConnectedFragmentToMemoryRecordingGraph(
      vin: String,
      showCloseIcon: Boolean = false,
    ): NavDirections =
        VtsActivationDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
        showCloseIcon)

    public fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
      carVin: String,
      memoryId: Int,
      needSave: Boolean = false,
      showCloseIcon: Boolean = false,
    ): NavDirections =
        VtsActivationDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
        memoryId, needSave, showCloseIcon)
  }
}
