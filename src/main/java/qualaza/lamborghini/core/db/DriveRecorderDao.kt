/*
 * Caches drive-recorder videos per vin. Reads and deletes select rows by vin, a single video can
 * be removed by videoId, and deleteAll empties the table.
 */
package qualaza.lamborghini.core.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import qualaza.lamborghini.core.model.network.board_diaries.VideoDriveRec
import kotlinx.coroutines.flow.Flow

@Dao
interface DriveRecorderDao {

    @SuppressWarnings
    @Query("SELECT * FROM VideoDriveRec where vin LIKE :vin")
    fun getDriveRecorderByVin(vin: String): Flow<List<VideoDriveRec>>

    @SuppressWarnings
    @Query("SELECT * FROM VideoDriveRec where vin LIKE :vin")
    suspend fun getListDriveRecorderByVin(vin: String): List<VideoDriveRec>

    /**
     * With the default ABORT rule, a row that clashes with a stored one makes the whole insert
     * throw.
     */
    @Insert(VideoDriveRec::class)
    suspend fun addDriveRecorder(listDriveRecorder: List<VideoDriveRec>)

    @Query("DELETE FROM VideoDriveRec where vin LIKE :vin")
    suspend fun deleteByVin(vin: String)

    /**
     * LIKE compares the text of the numbers, so videoId 12 matches only 12, because digits carry
     * no wildcards.
     */
    @Query("DELETE FROM VideoDriveRec WHERE videoId LIKE :videoId")
    suspend fun deleteVideo(videoId: Int)

    @Query("DELETE FROM VideoDriveRec")
    suspend fun deleteAll()
}
