/*
 * Orders appointments oldest first by appointmentDate, or startDate when that is null;
 * compareValues sorts null keys first.
 */
package qualaza.lamborghini.features.opportunity

import qualaza.lamborghini.core.domain.entities.appointment.Appointment

class AppointmentDateAscendingComparator1 : Comparator<Appointment> {
    override fun compare(a: Appointment, b: Appointment): Int =
        compareValues(a.appointmentDate ?: a.startDate, b.appointmentDate ?: b.startDate)
}
