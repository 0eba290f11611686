/*
 * Keeps maintenance status as a single cached row: inserts replace on key conflict, reads take one
 * row, and clearing empties the table.
 */
package qualaza.lamborghini.core.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import qualaza.lamborghini.core.model.network.UnderMaintenanceEntity

@Dao
interface UnderMaintenanceDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUnderMaintenanceInfo(underMaintenanceEntity: UnderMaintenanceEntity)

    /**
     * Returns null when the table is empty.
     */
    @Query("SELECT * FROM UnderMaintenance LIMIT 1")
    suspend fun getUnderMaintenanceInfo(): UnderMaintenanceEntity?

    @Query("DELETE FROM UnderMaintenance")
    suspend fun clearUnderMaintenanceInfo()
}
