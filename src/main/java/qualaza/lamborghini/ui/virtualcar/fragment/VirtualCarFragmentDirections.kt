/*
 * Provides navigation directions from the virtual car screen to the QR insertion screen. The
 * private constructor makes the companion factory the only way to get them.
 */
package qualaza.lamborghini.ui.virtualcar.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import qualaza.lamborghini.R

class VirtualCarFragmentDirections private constructor() {
    companion object {
        fun actionVirtualCarFragmentToVirtualCarInsertQRFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_virtualCarFragment_to_virtualCarInsertQRFragment)
    }
}
