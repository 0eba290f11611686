/*
 * Builds the navigation action from the first delete-account screen to the second, as an
 * argument-free NavDirections; the private constructor leaves only the companion factory.
 */
package qualaza.lamborghini.ui.profile.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import qualaza.lamborghini.R

class YourExperienceDeleteAccountFirstViewDirections private constructor() {
  public companion object {
    public fun actionYourExperienceDeleteAccountFirstViewToYourExperienceDeleteAccountSecondView():
        NavDirections = ActionOnlyNavDirections(R.id.action_yourExperienceDeleteAccountFirstView_to_yourExperienceDeleteAccountSecondView)
  }
}
