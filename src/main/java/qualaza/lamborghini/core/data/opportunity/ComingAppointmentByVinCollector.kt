/*
 * Each incoming list of entities is mapped through the repository to domain appointments and cut
 * down to the soonest qualifying future one. That single appointment, or null, goes to the wrapped
 * collector.
 */
package qualaza.lamborghini.core.data.opportunity

import qualaza.lamborghini.core.domain.entities.appointment.Appointment
import qualaza.lamborghini.core.domain.entities.appointment.AppointmentType
import qualaza.lamborghini.core.model.network.opportunity.AppointmentEntity
import kotlinx.coroutines.flow.FlowCollector

internal class ComingAppointmentByVinCollector(private val repository: AppointmentRepositoryImpl, arguments: FlowCollector<Appointment?> ):
        FlowCollector<List<AppointmentEntity>> {
    private val flowCollector = arguments

    override suspend fun emit(value: List<AppointmentEntity>) {
        val appointments = repository.mapAppointments(value).filter {
            // Candidates must be FUTURE and have a non-null date and ownership; filtering on the
            // date here keeps the following !! from throwing.
            it.appointmentType == AppointmentType.FUTURE && it.appointmentDate != null && it.ownership != null }
        // An empty candidate list makes minByOrNull return null, which is emitted as is; otherwise
        // the smallest date wins, so of two dates the earlier one's appointment is emitted.
        val earliest = appointments.minByOrNull { it.appointmentDate!! }
        flowCollector.emit(earliest)
    }
}
