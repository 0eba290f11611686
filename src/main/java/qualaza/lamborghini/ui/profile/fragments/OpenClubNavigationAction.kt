/*
 * Navigates from the main experience fragment to the club fragment through the generated
 * Directions action, which needs the fragment to sit inside a navigation host.
 */
package qualaza.lamborghini.ui.profile.fragments

import androidx.navigation.fragment.findNavController

class OpenClubNavigationAction(
    private val fragment: YourExperienceMainFragment
) : () -> Unit {

    override fun invoke() {
        fragment.findNavController().navigate(
            YourExperienceMainFragmentDirections.actionYourExperienceMainFragmentToYourExperienceClubFragment()
        )
    }

}
