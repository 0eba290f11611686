/*
 * Declares Room access to the virtual_manuals table: insert one entity, observe the table as a
 * stream of at most one entity, and delete all rows.
 */
package com.dorrabex.qualaza.manuals.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

@Dao
interface VirtualManualsDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertVirtualManuals(virtualManuals: VirtualManualsEntity)

    @Query("SELECT * FROM virtual_manuals")
    fun getVirtualManuals(): Flow<VirtualManualsEntity?>

    @Query("DELETE FROM virtual_manuals")
    suspend fun clearVirtualManuals()
}
