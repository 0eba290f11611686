/*
 * Maps each upstream list of appointment entities through the repository and emits only the
 * nearest future appointment, or null, to the wrapped downstream collector.
 */
package qualaza.lamborghini.core.data.opportunity

import qualaza.lamborghini.core.domain.entities.appointment.Appointment
import qualaza.lamborghini.core.domain.entities.appointment.AppointmentType
import qualaza.lamborghini.core.model.network.opportunity.AppointmentEntity
import kotlinx.coroutines.flow.FlowCollector

internal class ComingAppointmentCollector(private val repository: AppointmentRepositoryImpl, arguments: FlowCollector<Appointment?> ): FlowCollector<List<AppointmentEntity>> {
    private val flowCollector = arguments
    override suspend fun emit(value: List<AppointmentEntity>) {
        // Keeps FUTURE appointments that carry both a date and an ownership; because null dates
        // are removed here, the !! below never throws.
        val appointments = repository.mapAppointments(value).filter { it.appointmentType == AppointmentType.FUTURE && it.appointmentDate != null && it.ownership != null }
        // When no appointment passes the filter, minByOrNull gives null and null is emitted; with
        // two dates, the earlier one is picked.
        val closest = appointments.minByOrNull { it.appointmentDate!! }
        flowCollector.emit(closest)
    }
}
