/*
 * Builds the navigation actions from the mail screen: an argument-free move to the code screen,
 * and a move into the profile navigation graph. The second carries a prefix flag, a result name
 * and a Google-search flag.
 */
package qualaza.lamborghini.features.forgotpassword

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class ForgotPasswordMailFragmentDirections private constructor() {
  private data class ActionForgotPasswordMailFragmentToProfileNavigation(
    public val showPrefix: Boolean,
    public val resultName: String = "countryResult",
    public val isGoogleSearch: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_forgotPasswordMailFragment_to_profile_navigation

    /**
     * Rebuilt on every read. The keys are the names the destination reads its arguments by, so
     * renaming one silently drops that value.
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
    fun actionForgotPasswordMailFragmentToForgotPasswordCodeFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_forgotPasswordMailFragment_to_forgotPasswordCodeFragment)

    /**
     * The data class is private, so callers must go through this factory. Its defaults match the
     * class defaults, so omitted arguments produce the same bundle; for example, showPrefix true
     * gives resultName "countryResult" and isGoogleSearch false.
     */
    fun actionForgotPasswordMailFragmentToProfileNavigation(
      showPrefix: Boolean,
      resultName: String = "countryResult",
      isGoogleSearch: Boolean = false
    ): NavDirections = ActionForgotPasswordMailFragmentToProfileNavigation(showPrefix, resultName, isGoogleSearch)
  }
}
