/*
 * Reads and writes the AppDynamicImages table, either as a one-shot list or as a Flow that
 * re-queries after each write to the table.
 */
package qualaza.lamborghini.core.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import qualaza.lamborghini.core.model.network.AppDynamicImage
import kotlinx.coroutines.flow.Flow

@Dao
interface AppDynamicImageDao {


    /**
     * REPLACE overwrites any stored row that clashes with an incoming one instead of throwing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addAppImages(list: List<AppDynamicImage>)

    @Query("SELECT*FROM AppDynamicImages")
    suspend fun getAppDynamicImagesList(): List<AppDynamicImage>

    @Query("SELECT*FROM AppDynamicImages")
    fun getAppDynamicImagesFlow(): Flow<List<AppDynamicImage>>


    @Query("DELETE FROM AppDynamicImages")
    suspend fun deleteAll()
}
