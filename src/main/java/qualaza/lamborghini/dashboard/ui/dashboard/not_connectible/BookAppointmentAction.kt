/*
 * Starts an appointment request: reports an action through FirebaseUtils, then opens the
 * opportunity screen in request mode with translated booking texts.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.not_connectible

import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.features.opportunity.OpportunityActivity

internal class BookAppointmentAction(private val fragment: DashboardNotConnectedFragment) : () -> Unit{
    override fun invoke() {
        FirebaseUtils.sendAction("book_appointment_dashboard")
        // Ownership is read from the view model's carInformation at the moment of the call, not
        // observed, so later updates do not reach the screen.
        fragment.startActivity(
            OpportunityActivity.newIntent(
                activity = fragment.requireActivity(),
                opportunityTitle = "oda_book_appointment".translateKey(),
                opportunitySubitle = "oda_book_appointment_desc".translateKey(),
                opportunityBtnTxt = "oda_request_appointment".translateKey(),
                isRequestAppointment = true,
                ownership = fragment.dashboardViewModel.carInformation.value
            )
        )
    }
}
