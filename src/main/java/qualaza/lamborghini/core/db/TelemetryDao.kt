/*
 * Caches telemetry sessions per vin, which can be observed for one vin or for all, and removed by
 * vin or all at once.
 */
package qualaza.lamborghini.core.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import qualaza.lamborghini.core.model.network.telemetry.TelemetrySessionEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TelemetryDao {

    @SuppressWarnings
    @Query("SELECT * FROM telemetry where vin LIKE :vin")
    fun getTelemetrySessionsByVin(vin: String): Flow<List<TelemetrySessionEntity>>

    @SuppressWarnings
    @Query("SELECT * FROM telemetry")
    fun getAllTelemetrySessions(): Flow<List<TelemetrySessionEntity>>

    /**
     * DISTINCT lists each vin once, however many sessions it has, and the Flow re-emits after each
     * write to the table.
     */
    @SuppressWarnings
    @Query("SELECT DISTINCT vin FROM telemetry")
    fun getTelemetryVins(): Flow<List<String>>

    /**
     * With the default ABORT rule, a clashing session makes the insert throw.
     */
    @Insert(TelemetrySessionEntity::class)
    suspend fun addTelemetrySessions(listTelemetrySession: List<TelemetrySessionEntity>)

    @Query("DELETE FROM telemetry where vin LIKE :vin")
    suspend fun deleteByVin(vin: String)

    @Query("DELETE FROM telemetry")
    suspend fun deleteAll()

}
