/*
 * Gives the success screen its single action to the VTS success screen. The action takes no
 * arguments, so its Bundle is empty.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

@Suppress("ClassName", "RemoveRedundantQualifierName")
public class EnrollmentSuccessFragmentDirections private constructor() {
  public companion object {
    public fun actionSuccessFragmentFragmentToSuccessVTSFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_successFragmentFragment_to_successVTSFragment)
  }
}
