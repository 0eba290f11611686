/*
 * Sorts ascending exactly as AppointmentDateAscendingComparator1: appointmentDate, else startDate,
 * with null keys first.
 */
package qualaza.lamborghini.features.opportunity

import qualaza.lamborghini.core.domain.entities.appointment.Appointment

class AppointmentDateAscendingComparator2 :
    Comparator<Appointment> {
    override fun compare(a: Appointment, b: Appointment): Int =
        compareValues(a.appointmentDate ?: a.startDate, b.appointmentDate ?: b.startDate)
}
