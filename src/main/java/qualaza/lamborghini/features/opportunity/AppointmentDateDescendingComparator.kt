/*
 * Swaps the arguments to sort newest first by appointmentDate or startDate, so null keys come
 * last.
 */
package qualaza.lamborghini.features.opportunity

import qualaza.lamborghini.core.domain.entities.appointment.Appointment

class AppointmentDateDescendingComparator :
    Comparator<Appointment> {
    override fun compare(a: Appointment, b: Appointment): Int =
        compareValues(b.appointmentDate ?: b.startDate, a.appointmentDate ?: a.startDate)
}
