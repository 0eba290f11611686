/*
 * Defines the appointment contract. Non-suspending getters return Flows of appointments, services
 * and the coming appointment, which can be filtered by VIN or dealer. Suspend calls download data
 * and request, update or delete appointments, and each change reports its outcome as
 * Result<Boolean>.
 */
package qualaza.lamborghini.core.domain.repository.opportunity

import qualaza.lamborghini.core.domain.entities.appointment.Appointment
import qualaza.lamborghini.core.domain.entities.appointment.AppointmentSource
import qualaza.lamborghini.core.model.network.ServicesEntity
import qualaza.lamborghini.core.utils.Result
import java.util.Date
import kotlinx.coroutines.flow.Flow

interface AppointmentRepository {

    fun getAppointmentsFlow(): Flow<List<Appointment>>

    suspend fun downloadAppointments()

    suspend fun downloadAppointmentServices()

    /**
     * Every one of the eight arguments is required, and services and contactMethod are passed as
     * plain strings.
     */
    suspend fun requestAppointment(
        vin: String,
        dealerId: String,
        services: String,
        contactMethod: String,
        appointmentDate: Date,
        note: String,
        source: AppointmentSource,
        salePersonId: String
    ): Result<Boolean>

    suspend fun updateAppointment(
        appointment: Appointment,
        subTypology: String,
        selectedDate: Date,
        messageToSend: String,
        selectedContactMethod: String
    ): Result<Boolean>

    suspend fun deleteAppointment(appointmentId: String, vin: String): Result<Boolean>

    fun getServices(): Flow<List<ServicesEntity>>

    /**
     * The three single-appointment flows have a nullable element, so collectors must handle null
     * emissions.
     */
    fun getComingAppointmentFlow(): Flow<Appointment?>

    fun getComingAppointmentFlowByVin(vin: String): Flow<Appointment?>

    fun getComingAppointmentFlowByDealer(dealerId: String): Flow<Appointment?>

    fun getComingAppointmentListFlow(): Flow<List<Appointment>>

    fun getComingAppointmentListFlowByDealer(dealerId: String): Flow<List<Appointment>>

    /**
     * Both the id and the returned Appointment are nullable, so callers must check the result.
     */
    suspend fun getAppointmentById(id: String?): Appointment?
}
