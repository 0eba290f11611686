/*
 * Holds emissions data as a single row: reads take only the first row, and an insert replaces any
 * row it clashes with.
 */
package qualaza.lamborghini.core.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import qualaza.lamborghini.core.model.network.EmissionsEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface EmissionDao {
    @Query("SELECT*FROM EmissionsEntity LIMIT 1")
    suspend fun getEmission(): EmissionsEntity

    /**
     * Emits null while the table is empty and re-emits after each write.
     */
    @Query("SELECT*FROM EmissionsEntity LIMIT 1")
    fun getEmissionFlow(): Flow<EmissionsEntity?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEmission(emission: EmissionsEntity)

    @Query("DELETE  FROM EmissionsEntity")
    suspend fun deleteEmission()
}
