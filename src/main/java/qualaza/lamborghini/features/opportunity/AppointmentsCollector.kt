/*
 * Builds a sectioned appointment list from each emitted list and posts it to the view model's
 * _appointments. Future, requested and past appointments each form a group led by a header row
 * whose itemName is a text key. Future and requested groups sort oldest first and past groups
 * newest first. Appointments of any other type are left out.
 */
package qualaza.lamborghini.features.opportunity

import qualaza.lamborghini.core.domain.entities.appointment.Appointment
import qualaza.lamborghini.core.domain.entities.appointment.AppointmentType

import kotlinx.coroutines.flow.FlowCollector

internal class AppointmentsCollector(
    private val viewModel: OpportunityViewModel,
) : FlowCollector<List<Appointment>> {
    override suspend fun emit(list: List<Appointment>){
        // A new list is built on every emission, so each post replaces the previous one.
        val appointments = mutableListOf<Appointment>()

        // Future
        if (list.any { it.appointmentType == AppointmentType.FUTURE }) {
            appointments.add(
                Appointment(
                    itemName = "oda_future_appointments",
                    appointmentType = AppointmentType.HEADER
                )
            )
            appointments.addAll(
                list.filter { it.appointmentType == AppointmentType.FUTURE }
                    .sortedWith(AppointmentDateAscendingComparator1())
            )
        }

        // Requested
        if (list.any { it.appointmentType == AppointmentType.REQUESTED }) {
            appointments.add(
                Appointment(
                    itemName = "oda_requested_appointments",
                    appointmentType = AppointmentType.HEADER
                )
            )
            appointments.addAll(
                list.filter { it.appointmentType == AppointmentType.REQUESTED }
                    .sortedWith(AppointmentDateAscendingComparator2())
            )
        }

        // Past
        if (list.any { it.appointmentType == AppointmentType.PAST }) {
            appointments.add(
                Appointment(
                    itemName = "oda_past_appointments",
                    appointmentType = AppointmentType.HEADER
                )
            )
            appointments.addAll(
                list.filter { (it.appointmentType == AppointmentType.PAST) }
                    .sortedWith(AppointmentDateDescendingComparator())
            )
        }

        // Observers of _appointments get the result; empty input, or input with none of the three
        // types, posts an empty list.
        viewModel._appointments.postValue(appointments)
    }
}
