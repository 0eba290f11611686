/*
 * Keeps appointments in the appointment table, where single lookups and deletes use opportunityId.
 * Flows cover all rows or only those of one vin or dealer, and the plain inserts fail on rows that
 * clash with stored ones.
 */
package qualaza.lamborghini.core.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import qualaza.lamborghini.core.model.network.opportunity.AppointmentEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface AppointmentDao {

    @Query("SELECT * FROM appointment")
    fun getAppointmentsFlow(): Flow<List<AppointmentEntity>>

    /**
     * LIKE compares ASCII letters without regard to case, and any % or _ in vin acts as a
     * wildcard; the dealer filter below works the same way.
     */
    @Query("SELECT * FROM appointment where vin LIKE :vin")
    fun getAppointmentsFlowByVin(vin: String): Flow<List<AppointmentEntity>>

    @Query("SELECT * FROM appointment where dealer LIKE :dealerId")
    fun getAppointmentsFlowByDealer(dealerId: String): Flow<List<AppointmentEntity>>

    @Query("SELECT * FROM appointment")
    suspend fun getAllAppointment(): List<AppointmentEntity>

    /**
     * Returns null when no row has this opportunityId.
     */
    @Query("SELECT * FROM appointment where opportunityId= :id")
    suspend fun getAppointmentById(id: String): AppointmentEntity?

    @Insert(AppointmentEntity::class)
    suspend fun addAppointment(appointment: AppointmentEntity)

    @Update(AppointmentEntity::class)
    suspend fun updateAppointment(appointment: AppointmentEntity)

    @Query("DELETE FROM appointment where opportunityId= :appointmentID")
    suspend fun deleteAppointment(appointmentID: String)

    @Query("DELETE  FROM appointment")
    suspend fun deleteAllAppointment()

    @Insert(AppointmentEntity::class)
    suspend fun addAppointments(listAppointment: List<AppointmentEntity>)
}
