/*
 * Builds navigation actions from the terms screen to a privacy screen and to a generic legal terms
 * screen. Each factory wraps a fixed action id in ActionOnlyNavDirections, so no arguments travel
 * with either action.
 */
package qualaza.lamborghini.ui.profile.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import qualaza.lamborghini.R

class YourExperienceTermsFragmentDirections private constructor() {

    companion object {

        fun actionYourExperienceTermsFragmentToYourFragmentPrivacyFragment2(): NavDirections  =
            ActionOnlyNavDirections(R.id.action_yourExperienceTermsFragment_to_yourFragmentPrivacyFragment2)

        fun actionYourExperienceTermsFragmentToYourExperienceLegalTermsGenericFragment(): NavDirections  =
            ActionOnlyNavDirections(R.id.action_yourExperienceTermsFragment_to_yourExperienceLegalTermsGenericFragment)

    }
}
