/*
 * Sits between an upstream flow of appointment entities and a downstream collector. It maps each
 * list through the repository and forwards only upcoming appointments that are complete enough to
 * show.
 */
package qualaza.lamborghini.core.data.opportunity

import qualaza.lamborghini.core.domain.entities.appointment.Appointment
import qualaza.lamborghini.core.domain.entities.appointment.AppointmentType
import qualaza.lamborghini.core.model.network.opportunity.AppointmentEntity
import kotlinx.coroutines.flow.FlowCollector

internal class AppointmentRepositoryImplComingAppointmentListFlowCollector(
    private val repository: AppointmentRepositoryImpl,
    private val collector: FlowCollector<List<Appointment>>
) : FlowCollector<List<AppointmentEntity>> {
    override suspend fun emit(value: List<AppointmentEntity>) {
        val appoinments = repository.mapAppointments(value)
        collector.emit(
            appoinments.filter {
                // An appointment is kept only if it is of type FUTURE, has a non-null
                // appointmentDate and has a non-null ownership. Any other appointment is dropped
                // without a log entry.
                it.appointmentType == AppointmentType.FUTURE &&
                        it.appointmentDate != null &&
                        it.ownership != null
            })
    }
}
