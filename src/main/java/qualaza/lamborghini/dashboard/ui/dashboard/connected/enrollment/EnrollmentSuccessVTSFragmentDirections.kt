/*
 * Builds the single navigation action from the VTS success screen to customer care; the private
 * constructor leaves only the companion function as the entry point.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import qualaza.lamborghini.R

class EnrollmentSuccessVTSFragmentDirections private constructor() {
  companion object {
    fun actionSuccessPairingVTSFragmentToCustomerCareFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_successPairingVTSFragment_to_customerCareFragment)
  }
}
