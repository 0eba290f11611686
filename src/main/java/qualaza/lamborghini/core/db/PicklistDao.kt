/*
 * Stores picklists per language, reads one by language, and replaces clashing rows on insert.
 */
package qualaza.lamborghini.core.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import qualaza.lamborghini.core.model.network.PicklistModelEntity

@Dao
interface PicklistDao {
    /**
     * LIMIT 1 yields a single row even if several share the language, and null when none does.
     */
    @Query("SELECT*FROM PicklistModel WHERE language = :lang LIMIT 1")
    suspend fun getPicklistByLang(lang: String): PicklistModelEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPicklist(picklistList: List<PicklistModelEntity>)

    @Query("DELETE  FROM PicklistModel")
    suspend fun deletePicklist()
}
