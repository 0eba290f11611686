/*
 * Gives the one navigation action out of the SPin-forgot screen, to the SPin insertion screen, as
 * NavDirections carrying no arguments; the class itself cannot be instantiated.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_forgot

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import qualaza.lamborghini.R

public class SpinForgotFragmentDirections private constructor() {
  public companion object {
    public fun actionSpinForgotFragmentToInsertSPinFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_SpinForgotFragment_to_InsertSPinFragment)
  }
}
