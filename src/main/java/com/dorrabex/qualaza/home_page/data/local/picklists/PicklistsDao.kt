/*
 * Declares the Room queries for the picklists table: a bulk insert, a live read of all rows, and a
 * delete of every row.
 */
package com.dorrabex.qualaza.home_page.data.local.picklists

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dorrabex.qualaza.home_page.data.local.models.PicklistEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PicklistsDao {
    /**
     * Any row whose key already exists makes the insert throw instead of replacing that row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertPicklists(picklists: List<PicklistEntity>)

    @Query("SELECT * FROM picklists")
    fun getPicklists(): Flow<List<PicklistEntity>>

    /**
     * Removes every language's picklists at once.
     */
    @Query("DELETE FROM picklists")
    suspend fun clearPicklists()
}
