/*
 * Room access to the aftersales_services table: upserts one row at a time, reads all rows as a
 * live list, and deletes every row at once.
 */
package com.dorrabex.qualaza.contact_and_help.data.local.daos

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.dorrabex.qualaza.contact_and_help.data.local.entities.AftersalesServiceEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface AftersalesServiceDao {
    /**
     * Inserts the row, or updates the stored row with the same label, since label is the primary
     * key.
     */
    @Upsert
    suspend fun upsertAftersalesService(aftersalesServiceEntity: AftersalesServiceEntity)

    @Query("SELECT * FROM aftersales_services")
    fun getAftersalesServices(): Flow<List<AftersalesServiceEntity>>

    @Query("DELETE FROM aftersales_services")
    suspend fun deleteAllAftersalesServices()
}
