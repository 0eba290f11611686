/*
 * Turns each list of appointment entities from the upstream flow into appointments through the
 * repository, then passes them downstream sorted by date, newest first.
 */
package qualaza.lamborghini.core.data.opportunity

import qualaza.lamborghini.core.domain.entities.appointment.Appointment
import qualaza.lamborghini.core.model.network.opportunity.AppointmentEntity
import kotlinx.coroutines.flow.FlowCollector

internal class AppointmentRepositoryImplComingAppointmentListByDealerFlowCollector(
    private val repository: AppointmentRepositoryImpl,
    private val collector: FlowCollector<List<Appointment>>
) : FlowCollector<List<AppointmentEntity>> {
    override suspend fun emit(value: List<AppointmentEntity>) {
        val appointments = repository.mapAppointments(value)
        // Sorting happens after mapping, so the order depends on the date of the mapped
        // appointment, not the date of the raw entity.
        collector.emit(appointments.sortedByDescending { e -> e.date })
    }
}
