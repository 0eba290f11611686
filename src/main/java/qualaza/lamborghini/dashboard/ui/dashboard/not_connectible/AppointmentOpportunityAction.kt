/*
 * Called with an appointment, reports an action through FirebaseUtils, then opens the opportunity
 * screen in appointment mode with translated texts and that appointment.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.not_connectible

import qualaza.lamborghini.core.domain.entities.appointment.Appointment
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.features.opportunity.OpportunityActivity

internal class AppointmentOpportunityAction(private val fragment: DashboardNotConnectedFragment) :
    (Appointment) -> Unit {
    override fun invoke(ap: Appointment) {
        FirebaseUtils.sendAction("show_appointment_dashboard")
        // The same translated key serves as title and button text; no ownership is attached, and
        // requireActivity throws if the fragment is detached.
        fragment.startActivity(
            OpportunityActivity.newIntent(
                activity = fragment.requireActivity(),
                opportunityTitle = "oda_modify_appointment".translateKey(),
                opportunitySubitle = "oda_modify_appointment_desc".translateKey(),
                opportunityBtnTxt = "oda_modify_appointment".translateKey(),
                isAppointment = true,
                appointment = ap,
                ownership = null
            )
        )
    }
}
