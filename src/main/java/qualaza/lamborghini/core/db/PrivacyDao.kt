/*
 * Writes privacy data as PrivacyDataEntity but reads it back as PrivacyData, which Room fills from
 * the privacy table's columns by name.
 */
package qualaza.lamborghini.core.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import qualaza.lamborghini.core.domain.entities.privacydata.PrivacyData
import qualaza.lamborghini.core.model.network.PrivacyDataEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PrivacyDao {
    @Query("SELECT*FROM privacy LIMIT 1")
    fun getPrivacy(): Flow<PrivacyData?>

    /**
     * REPLACE overwrites a clashing row rather than throwing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addPrivacy(privacy: PrivacyDataEntity)

    @Query("DELETE  FROM privacy")
    suspend fun deletePrivacy()
}
