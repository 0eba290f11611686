/*
 * Caches past ownerships, looked up by exact vin or observed all at once as a Flow.
 */
package qualaza.lamborghini.core.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import qualaza.lamborghini.core.model.network.ownerships.PastOwnershipEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PastOwnershipsDao {

    /**
     * Returns null when no row matches; when several rows match, Room returns the first.
     */
    @Query("SELECT * FROM pastOwnerships where vin= :vin")
    suspend fun getPastOwnershipByVin(vin: String): PastOwnershipEntity?

    @Query("SELECT * FROM pastOwnerships")
    fun getPastOwnerships(): Flow<List<PastOwnershipEntity>>

    @Insert(PastOwnershipEntity::class)
    suspend fun addPastOwnerships(ownershipsEntity: List<PastOwnershipEntity>)

    @Query("DELETE  FROM pastOwnerships")
    suspend fun deleteAllPastOwnerships()
}
