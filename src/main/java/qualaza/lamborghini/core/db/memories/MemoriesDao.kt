/*
 * Room DAO written as an abstract class for the memories table, read as a Flow of all rows or one
 * row by vin and id; it also reads the last memory update time kept in TelemetryEntity.
 */
package qualaza.lamborghini.core.db.memories

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import qualaza.lamborghini.core.data.memories.MemoryEntity
import qualaza.lamborghini.core.domain.entities.memories.MemoryStep
import kotlinx.coroutines.flow.Flow

@Dao
abstract class MemoriesDao {

    @Query("SELECT * FROM memories")
    abstract fun getMemories(): Flow<List<MemoryEntity>>

    @Query("SELECT * FROM memories WHERE id = :id AND vin = :vin LIMIT 1")
    abstract suspend fun getMemoryByID(vin: String, id: Int): MemoryEntity

    /**
     * completed is stored as an integer, so 0 selects memories not marked complete.
     */
    @Query("DELETE FROM memories  WHERE completed = 0")
    abstract suspend fun clearUncompletedMemories()


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addMemories(memories: List<MemoryEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addMemory(memories: MemoryEntity)

    /**
     * Overwrites the whole steps column with the given list rather than appending, so callers pass
     * every step.
     */
    @Query("UPDATE memories SET steps = :steps WHERE vin = :vin AND id = :id")
    abstract suspend fun addNewLocationsToMemory(vin: String, id: Int, steps: List<MemoryStep>)

    @Query("DELETE FROM memories WHERE vin = :vin AND id = :id")
    abstract suspend fun deleteMemory(vin: String, id: Int)

    @Query("SELECT value FROM TelemetryEntity WHERE key = 'lastMemoryUpdate'")
    abstract suspend fun getLastUpdateMemoryUpdate(): Long

}
