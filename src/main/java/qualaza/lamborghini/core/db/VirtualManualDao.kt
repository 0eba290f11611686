/*
 * Stores virtual manual rows looked up by vin, with deletes by entity, vin or everything, and the
 * newest modified_date for a vin and language pair.
 */
package qualaza.lamborghini.core.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import qualaza.lamborghini.core.model.network.VirtualManualEntity

@Dao
interface VirtualManualDao {

    /**
     * Not suspending, unlike the other members, so the insert blocks the calling thread.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addVirtualManual(vManual: VirtualManualEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateVirtualManual(vm: VirtualManualEntity)


    @Query("SELECT * FROM VirtualManualEntity ")
    suspend fun getAllVirtualManual(): List<VirtualManualEntity>

    @Query("SELECT * FROM VirtualManualEntity WHERE vin =:vinToSearch ")
    suspend fun getVirtualManualByVin(vinToSearch: String): VirtualManualEntity?


    @Delete
    suspend fun deleteVirtualManual(vManual: VirtualManualEntity)

    @Query("DELETE FROM VirtualManualEntity")
    suspend fun deleteAllVirtualManuals()

    @Query("DELETE FROM VirtualManualEntity WHERE vin=:vin")
    suspend fun deleteVirtualManualByVin(vin: String?)

    /**
     * Returns null when no row matches both vin and lang.
     */
    @Query("SELECT max(modified_date) FROM VirtualManualEntity  WHERE vin =:vin and lang=:lang")
    suspend fun getLastModifiesDate(vin: String, lang: String): String?
}
