/*
 * Builds the navigation action that opens the language selection popup and packs its two arguments
 * into a Bundle. The constructor and the action class are private, so callers can only get the
 * action through the companion factory, which returns it as a plain NavDirections.
 */
package qualaza.lamborghini.features.profile.language_selection

import android.os.Bundle
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class LanguageSelectionFragmentDirections private constructor() {
  private data class ActionLanguageSelectionFragmentToLanguageSelectionPopupFragment(
    public val fromProfile: Boolean = false,
    public val startingFragment: String = "",
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_languageSelectionFragment_to_languageSelectionPopupFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // These keys must match the argument names the popup reads through its generated args, or
        // it will not receive these values.
        result.putBoolean("fromProfile", this.fromProfile)
        result.putString("startingFragment", this.startingFragment)
        return result
      }
  }

  public companion object {
    public fun actionLanguageSelectionFragmentToLanguageSelectionPopupFragment(
      fromProfile: Boolean = false,
      startingFragment: String = "",
    ): NavDirections =
        ActionLanguageSelectionFragmentToLanguageSelectionPopupFragment(fromProfile,
        startingFragment)
  }
}
