/*
 * Builds the navigation actions available from the phone entry screen. Two actions carry no
 * arguments: one goes to the code entry screen, and one is the global update popup, which is
 * delegated to the registration graph. The action to the profile graph carries three values, which
 * are packed into a Bundle when navigation reads them.
 */
package qualaza.lamborghini.ui.registration

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.NavGraphRegistrationDirections
import qualaza.lamborghini.R

class RegistrationInsertPhoneFragmentDirections private constructor() {
  private data class ActionRegistrationInsertPhoneFragmentToProfileNavigation(
    val showPrefix: Boolean,
    val resultName: String = "countryResult",
    val isGoogleSearch: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_registrationInsertPhoneFragment_to_profile_navigation

    /**
     * This getter runs on each read, so every access builds a new Bundle. When the caller only
     * passes showPrefix, resultName goes in as countryResult and isGoogleSearch as false.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("resultName", this.resultName)
        result.putBoolean("showPrefix", this.showPrefix)
        result.putBoolean("isGoogleSearch", this.isGoogleSearch)
        return result
      }
  }

  companion object {
    fun actionRegistrationInsertPhoneFragmentToRegistrationInsertCodeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_registrationInsertPhoneFragment_to_registrationInsertCodeFragment)

    /**
     * This is the public builder for the private data class. Being a data class, two actions with
     * equal arguments compare as equal.
     */
    fun actionRegistrationInsertPhoneFragmentToProfileNavigation(
      showPrefix: Boolean,
      
      resultName: String = "countryResult",
      
      isGoogleSearch: Boolean = false
    ): NavDirections = ActionRegistrationInsertPhoneFragmentToProfileNavigation(showPrefix,
        resultName, isGoogleSearch)

    fun actionGlobalUpdatePopUpFragment(): NavDirections =
        NavGraphRegistrationDirections.actionGlobalUpdatePopUpFragment()
  }
}
