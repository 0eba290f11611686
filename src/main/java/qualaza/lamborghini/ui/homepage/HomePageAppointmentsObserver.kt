/*
 * Keeps an appointment list widget on the home page in step with the latest appointments. The
 * first non-empty list creates and registers the widget, each later one refreshes it, and a null
 * or empty list removes it. The widget sits in a shared reference, so repeated calls reuse the
 * same instance.
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.core.domain.entities.appointment.Appointment
import qualaza.lamborghini.widgets.appointment.AppointmentListWidget
import kotlin.jvm.internal.Ref

internal class HomePageAppointmentsObserver(
    private val appointmentWidget: Ref.ObjectRef<AppointmentListWidget>,
    private val fragment: HomePageFragment
) : (List<Appointment>?) -> Unit {

    override fun invoke(appointments: List<Appointment>?) {
        if (!appointments.isNullOrEmpty()) {
            if (appointmentWidget.element == null) {
                appointmentWidget.element = AppointmentListWidget(fragment.requireContext())
                fragment.widgetList.add(appointmentWidget.element!!)
                // The layout is rebuilt only when the widget list changes; later updates just
                // refresh the existing widget.
                fragment.addWidgetsToMainLayout()
            }
            appointmentWidget.element?.setAppointments(
                appointments,
                AppointmentClickAction(fragment)
            )
        } else if (appointmentWidget.element != null) {
            // No appointments left: drop the widget from the home page
            fragment.widgetList.remove(appointmentWidget.element!!)
            // Clearing the reference makes the next non-empty list create a new widget instead of
            // reusing the removed one.
            appointmentWidget.element = null
            fragment.addWidgetsToMainLayout()
        }
    }
}
