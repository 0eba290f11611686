/*
 * Declares Room access to club_entity: a batch upsert, a Flow that emits the whole table, and a
 * suspending delete of every row.
 */
package com.dorrabex.qualaza.profile.data.local

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface ClubDao {
    @Upsert
    suspend fun upsertClubs(clubsEntity: List<ClubEntity>)

    @Query("SELECT * FROM club_entity")
    fun getCachedClubs(): Flow<List<ClubEntity>>

    @Transaction
    @Query("DELETE FROM club_entity")
    suspend fun clearClubs()
}
