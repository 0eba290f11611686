/*
 * Supplies two argument-free actions from the pairing screen, one leading to success and one to
 * help. Each wraps a fixed resource action id in ActionOnlyNavDirections.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class PairingFragmentDirections private constructor() {
    companion object {
        fun actionPairingFragmentFragmentToSuccessFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_pairingFragmentFragment_to_successFragment)

        fun actionPairingFragmentFragmentToHelpFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_pairingFragmentFragment_to_helpFragment)
    }
}
