/*
 * Persists timeline rows per vin in the Timeline table, replacing existing rows on key conflicts
 * and exposing one car's entries as a Flow that re-emits whenever the table changes.
 */
package qualaza.lamborghini.core.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import qualaza.lamborghini.core.model.network.timeline.TimelineEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TimelineDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTimeline(timelineList: List<TimelineEntity>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateTimeline(timelineEntity: TimelineEntity)

    /**
     * Descending date order puts the newest entry first.
     */
    @Query("SELECT * FROM Timeline WHERE vin = :vin ORDER BY `date` DESC")
    fun getTimelineList(vin: String): Flow<List<TimelineEntity>>

    @Query("DELETE FROM Timeline WHERE vin = :vin")
    suspend fun deleteTimelineForVin(vin: String)

}
