/*
 * Supplies the navigation actions that lead out of the terms menu screen. The privacy, legal-terms
 * and privacy-preferences actions carry no arguments, so each is wrapped in
 * ActionOnlyNavDirections. The legal-info action carries a toolbar title and a content string,
 * which are packed into a Bundle. Because the constructor is private, callers get every action
 * through the companion object.
 */
package qualaza.lamborghini.ui.profile.fragments

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class YourExperienceTermsMenuFragmentDirections private constructor() {
  /**
   * As a data class, two directions built from equal toolbarTitle and content strings compare
   * equal.
   */
  private data class ActionYourExperienceTermsMenuFragmentToYourExperienceLegalInfoGenericFragment(
    public val toolbarTitle: String,
    public val content: String
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_yourExperienceTermsMenuFragment_to_yourExperienceLegalInfoGenericFragment

    /**
     * Each read builds a new Bundle, so changing one returned Bundle does not affect later reads.
     * The values are stored under the keys "toolbarTitle" and "content".
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("toolbarTitle", this.toolbarTitle)
        result.putString("content", this.content)
        return result
      }
  }

  public companion object {
    public fun actionYourExperienceTermsMenuFragmentToYourExperiencePrivacyFragment(): NavDirections
        = ActionOnlyNavDirections(R.id.action_yourExperienceTermsMenuFragment_to_yourExperiencePrivacyFragment)

    public fun
        /**
         * The argument class is private, so this factory is the only way to create it, and it
         * returns the class typed as NavDirections.
         */
        actionYourExperienceTermsMenuFragmentToYourExperienceLegalInfoGenericFragment(toolbarTitle:
        String, content: String): NavDirections =
        ActionYourExperienceTermsMenuFragmentToYourExperienceLegalInfoGenericFragment(toolbarTitle,
        content)

    public fun actionYourExperienceTermsMenuFragmentToYourExperienceLegalTermsFragment():
        NavDirections =
        ActionOnlyNavDirections(R.id.action_yourExperienceTermsMenuFragment_to_yourExperienceLegalTermsFragment)

    public fun actionYourExperienceTermsMenuFragmentToYourExperiencePrivacyPrefsFragment():
        NavDirections =
        ActionOnlyNavDirections(R.id.action_yourExperienceTermsMenuFragment_to_yourExperiencePrivacyPrefsFragment)
  }
}
