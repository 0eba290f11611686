/*
 * Turns each list of network appointment entities from upstream into domain appointments through
 * the repository, drops unusable entries, and forwards the remaining list to the wrapped
 * collector.
 */
package qualaza.lamborghini.core.data.opportunity

import qualaza.lamborghini.core.domain.entities.appointment.Appointment
import qualaza.lamborghini.core.domain.entities.appointment.AppointmentType
import qualaza.lamborghini.core.model.network.opportunity.AppointmentEntity
import kotlinx.coroutines.flow.FlowCollector

internal class AppointmentsCollector(private val repository: AppointmentRepositoryImpl, arguments: FlowCollector<List<Appointment>>):
        FlowCollector<List<AppointmentEntity>> {
    private val flowCollector = arguments
    override suspend fun emit(value: List<AppointmentEntity>) {
        // Drops entries whose type is UNKOWN or whose ownership is null; if every entry is
        // dropped, an empty list is still emitted downstream.
        flowCollector.emit(repository.mapAppointments(value).filter { it.appointmentType != AppointmentType.UNKOWN && it.ownership != null })
    }
}
