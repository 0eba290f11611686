/*
 * Caches virtual car rows: batches are upserted, rows are read blocking or as a Flow, deleted by
 * code or all at once, and the latest modified_date is read back.
 */
package qualaza.lamborghini.core.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import qualaza.lamborghini.core.model.network.virtualcar.VirtualCarEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface VirtualCarDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addVirtualCars(listVirtualCar: List<VirtualCarEntity>?)

    /**
     * Not suspending, so the query blocks the calling thread.
     */
    @Query("SELECT * FROM VirtualCar ")
    fun getAllVirtualCars(): List<VirtualCarEntity>

    @Query("SELECT * FROM VirtualCar ")
    fun getAllVirtualCar(): Flow<List<VirtualCarEntity>>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateVirtualCar(virtualCarEntity: VirtualCarEntity)


    @Query("DELETE FROM VirtualCar")
    suspend fun deleteAllVirtualCars()


    /**
     * A null code compares with = NULL, which matches no rows, so nothing is deleted.
     */
    @Query("DELETE FROM VirtualCar WHERE original_cc_code=:originalCcCode")
    suspend fun deleteVirtualCar(originalCcCode: String?)

    @Query("SELECT max(modified_date) FROM VirtualCar")
    fun getLastModifiesDate(): String?
}
