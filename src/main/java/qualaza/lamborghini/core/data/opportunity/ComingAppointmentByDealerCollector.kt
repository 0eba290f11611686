/*
 * Reduces each emitted list of appointment entities to the single earliest future appointment. It
 * maps the list through the repository and pushes that appointment, or null, to the wrapped
 * collector.
 */
package qualaza.lamborghini.core.data.opportunity

import qualaza.lamborghini.core.domain.entities.appointment.Appointment
import qualaza.lamborghini.core.domain.entities.appointment.AppointmentType
import qualaza.lamborghini.core.model.network.opportunity.AppointmentEntity
import kotlinx.coroutines.flow.FlowCollector

internal class ComingAppointmentByDealerCollector(private val repository: AppointmentRepositoryImpl, arguments: FlowCollector<Appointment?> ):
        FlowCollector<List<AppointmentEntity>> {
    private val flowCollector = arguments
    override suspend fun emit(value: List<AppointmentEntity>) {
        val appointments = repository.mapAppointments(value).filter {
            // Only FUTURE entries with both a date and an ownership qualify; the date check means
            // the later !! cannot throw.
            it.appointmentType == AppointmentType.FUTURE && it.appointmentDate != null && it.ownership != null }
        // minByOrNull yields null when nothing qualifies, so null is emitted; given dates D2 and
        // D1 with D1 first, D1's appointment is chosen.
        val earliest = appointments.minByOrNull { it.appointmentDate!! }
        flowCollector.emit(earliest)
    }
}
