package qualaza.lamborghini.dashboard.ui.dashboard.not_connectible

import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.features.opportunity.OpportunityActivity

private class BookAppointmentAction(private val fragment: DashboardNotConnectedFragment) : () -> Unit{
    override fun invoke() {
        // Recorded before the activity starts, so it is logged even if the start fails.
        FirebaseUtils.sendAction("book_appointment_dashboard")
        fragment.startActivity(
            OpportunityActivity.newIntent(
                context = fragment.requireActivity(),
                title = "oda_book_appointment".translateKey(),
                message = "oda_book_appointment_desc".translateKey(),
                ctaText = "oda_request_appointment".translateKey(),
                isSetAppointment = true,
                ownership = fragment.dashboardViewModel.carInformation.value
            )
        )
    }
}
