/*
 * Handles a tap on a home-page appointment by logging a select_content analytics event tagged with
 * the appointment's opportunity id, then opening OpportunityActivity with that appointment.
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.core.domain.entities.appointment.Appointment
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.features.opportunity.OpportunityActivity

class AppointmentClickAction(private val fragment: HomePageFragment) : (Appointment) -> Unit {
    override fun invoke(appointment: Appointment) {
        // The item id embeds opportunityId, so an id of 42 gives widget/coming_appointment_42.
        val map = hashMapOf(
            "item_id" to "widget/coming_appointment_${appointment.opportunityId}",
            "content_type" to "widget_hp"
        )

        FirebaseUtils.sendEvent(
            "select_content", map
        )

        fragment.apply {
            // The same key supplies both the title and the button text, and the nulls and true are
            // positional arguments to newIntent.
            startActivity(
                OpportunityActivity.newIntent(
                    requireActivity(),
                    "oda_modify_appointment".translateKey(),
                    "oda_modify_appointment_desc".translateKey(),
                    "oda_modify_appointment".translateKey(),
                    null,
                    null,
                    true,
                    appointment
                )
            )
        }
    }
}
