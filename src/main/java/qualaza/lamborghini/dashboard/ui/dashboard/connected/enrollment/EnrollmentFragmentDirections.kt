/*
 * Gives factories for the navigation actions that leave the enrollment screen, each returning a
 * NavDirections ready to pass to a NavController. Three of them carry no arguments and wrap only
 * an action id. The pairing action carries one boolean in its argument Bundle. The last three hand
 * their arguments to EnrollmentDirections and return its result unchanged. The private constructor
 * leaves the companion functions as the only entry point.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.EnrollmentDirections
import qualaza.lamborghini.R

class EnrollmentFragmentDirections private constructor() {
  /**
   * Being a data class, two instances with the same flag are equal.
   */
  private data class ActionEnrollmentFragmentToPairingFragment(
    val isFromSpinFragment: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_enrollmentFragment_to_pairingFragment

    /**
     * The getter builds a fresh Bundle on every access, holding only "isFromSpinFragment".
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isFromSpinFragment", this.isFromSpinFragment)
        return result
      }
  }

  companion object {
    fun actionEnrollmentFragmentToEnrollmentTermsCondition(): NavDirections =
        ActionOnlyNavDirections(R.id.action_enrollmentFragment_to_enrollmentTermsCondition)

    fun actionEnrollmentFragmentToEnrollmentPrivacyFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_enrollmentFragment_to_enrollmentPrivacyFragment)

    fun actionEnrollmentFragmentToPairingSPINFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_enrollmentFragment_to_pairingSPINFragment)

    /**
     * Leaving the argument out sends false under "isFromSpinFragment".
     */
    fun actionEnrollmentFragmentToPairingFragment(isFromSpinFragment: Boolean = false):
        NavDirections = ActionEnrollmentFragmentToPairingFragment(isFromSpinFragment)

    /**
     * Unlike the memory actions, the vin may be null here and is passed on as given.
     */
    fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        EnrollmentDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String, showCloseIcon: Boolean
        = false): NavDirections =
        EnrollmentDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
        showCloseIcon)

    fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
      carVin: String,
      memoryId: Int,
      needSave: Boolean = false,
      showCloseIcon: Boolean = false
    ): NavDirections =
        EnrollmentDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
            memoryId, needSave, showCloseIcon)
  }
}
