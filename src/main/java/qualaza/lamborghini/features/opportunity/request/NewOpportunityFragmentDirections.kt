/*
 * Provides the navigation actions from the new opportunity form to its sub-screens. Only the
 * services action carries an argument; the others are argument-free.
 */
package qualaza.lamborghini.features.opportunity.request

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class NewOpportunityFragmentDirections private constructor() {
    /**
     * Private, so callers get it only as NavDirections from the factory below. It carries the
     * single flag the services screen receives.
     */
    private data class ActionNewOpprtunityFragmentToSelectServicesFragment(
        val isVtsVisible: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_newOpprtunityFragment_to_selectServicesFragment

        /**
         * A new Bundle is built on each read, holding only isVtsVisible under that exact key,
         * which the destination must read by the same name.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isVtsVisible", this.isVtsVisible)
                return result
            }
    }

    companion object {
        fun actionNewOpprtunityFragmentToContactChoiceFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_newOpprtunityFragment_to_contactChoiceFragment)

        fun actionNewOpprtunityFragmentToSelectSalePersonFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_newOpprtunityFragment_to_selectSalePersonFragment)

        /**
         * Defaults to false; NewOpportunityFragment calls it without an argument, so isVtsVisible
         * is false from that screen.
         */
        fun actionNewOpprtunityFragmentToSelectServicesFragment(isVtsVisible: Boolean = false):
            NavDirections = ActionNewOpprtunityFragmentToSelectServicesFragment(isVtsVisible)

        fun actionNewOpprtunityFragmentToSelectCarFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_newOpprtunityFragment_to_selectCarFragment)
    }
}
