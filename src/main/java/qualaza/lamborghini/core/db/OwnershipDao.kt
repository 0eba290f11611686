/*
 * Caches ownerships, keyed by ownershipId for updates and by vin for lookups and deletes. The
 * single-column UPDATE queries change one field in place and leave the rest of the row as stored,
 * so a field can change without reading the row first.
 */
package qualaza.lamborghini.core.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import qualaza.lamborghini.core.model.network.ownerships.OwnershipEntity
import qualaza.lamborghini.core.model.network.ownerships.OwnershipTaskEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface OwnershipDao {

    @Query("SELECT * FROM ownerships")
    fun getOwnerships(): Flow<List<OwnershipEntity>>

    /**
     * Unlike most reads here, this one is not suspend, so the query runs on the calling thread.
     */
    @Query("SELECT * FROM ownerships")
    fun getOwnershipsList(): List<OwnershipEntity>

    /**
     * Returns null when no ownership has this id.
     */
    @Query("SELECT * FROM ownerships where ownershipId= :idOwnership")
    suspend fun getOwnershipsById(idOwnership: String): OwnershipEntity?

    @Query("SELECT * FROM ownerships where vin= :vin")
    fun getOwnershipsByVin(vin: String): OwnershipEntity?

    @Query("SELECT * FROM ownerships where vin= :vin")
    fun getOwnershipFlowByVin(vin: String): Flow<OwnershipEntity?>

    @Insert(OwnershipEntity::class)
    suspend fun addOwnership(ownershipEntity: OwnershipEntity)

    @Insert(OwnershipEntity::class)
    suspend fun addOwnerships(ownershipsEntity: List<OwnershipEntity>)

    /**
     * Matches by primary key and overwrites every column of that row.
     */
    @Update(OwnershipEntity::class)
    suspend fun updateOwnership(ownershipEntity: OwnershipEntity)

    @Delete
    suspend fun removeOwnership(ownershipEntity: OwnershipEntity)

    @Query("DELETE  FROM ownerships")
    suspend fun deleteAllOwnerships()

    /**
     * Matches vin exactly, unlike the LIKE filters in other DAOs.
     */
    @Query("DELETE FROM ownerships where vin= :vin")
    suspend fun deleteOwnershipByVIN(vin: String)

    /**
     * The task list is written through a type converter; if no row has this ownershipId, the
     * statement changes nothing.
     */
    @Query("UPDATE ownerships SET forceEnrollmentTasks = :forceEnrollmentTasks WHERE ownershipId =:ownershipId")
    suspend fun updateOwnershipForceEnrollmentTasks(
        ownershipId: String,
        forceEnrollmentTasks: List<OwnershipTaskEntity>?
    )

    @Query("UPDATE ownerships SET pairingStatus = :pairingStatus WHERE ownershipId =:ownershipId")
    suspend fun updateOwnershipPairingStatus(ownershipId: String, pairingStatus: String)

    @Query("UPDATE ownerships SET licensePlate = :licensePlate WHERE ownershipId =:ownershipId")
    suspend fun updateOwnershipLicensePlate(ownershipId: String, licensePlate: String?)

    @Query("UPDATE ownerships SET customName = :customName WHERE ownershipId =:ownershipId")
    suspend fun updateOwnershipCustomName(ownershipId: String, customName: String)

    /**
     * Room binds the Boolean as 1 or 0.
     */
    @Query("UPDATE ownerships SET supportPOI =:supportPOI WHERE ownershipId =:ownershipId")
    suspend fun updateOwnershipSupportPoi(ownershipId: String, supportPOI: Boolean)
}
