/*
 * Records downloaded data per vin and url. The Flow form emits null until a matching row exists,
 * and isDataExist performs the same check once.
 */
package qualaza.lamborghini.core.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import qualaza.lamborghini.core.domain.entities.DownloadData
import kotlinx.coroutines.flow.Flow

@Dao
interface DownloadsDao {
    /**
     * Under LIKE, any _ in a url matches any one character, so a url that differs from the stored
     * one at such a position still matches.
     */
    @Query("SELECT * FROM downloads where vin LIKE :vin AND url LIKE :url")
    fun getDowloadedData(vin: String, url: String): Flow<DownloadData?>

    @Query("SELECT * FROM downloads where vin LIKE :vin AND url LIKE :url")
    suspend fun isDataExist(vin: String, url: String): DownloadData?

    @Insert(DownloadData::class)
    suspend fun addDownloadData(downloadData: DownloadData)
}
