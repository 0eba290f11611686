/*
 * Provides the single argument-free navigation action from the La Prima detail screen to the new
 * opportunity form.
 */
package qualaza.lamborghini.features.opportunity.request

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class LaPrimaDetailFragmentDirections private constructor() {
    companion object {
        fun actionLaPrimaDetailFragmentToNewOpprtunityFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_laPrimaDetailFragment_to_newOpprtunityFragment)
    }
}
