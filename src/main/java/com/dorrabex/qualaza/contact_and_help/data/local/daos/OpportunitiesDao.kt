/*
 * Room access to the opportunities table: upserts, a live list of all rows, a one-row fetch by
 * photId, and deletes by photId or of every row.
 */
package com.dorrabex.qualaza.contact_and_help.data.local.daos

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.dorrabex.qualaza.contact_and_help.data.local.entities.OpportunityEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface OpportunitiesDao {
    @Upsert
    suspend fun upsertOpportunity(opportunityEntity: OpportunityEntity)

    @Query("SELECT * FROM opportunities")
    fun getOpportunities(): Flow<List<OpportunityEntity>>

    /**
     * Returns null when no row has that photId.
     */
    @Query("SELECT * FROM opportunities WHERE photId = :opportunityId")
    suspend fun getOpportunityById(opportunityId: String): OpportunityEntity?

    @Query("DELETE FROM opportunities WHERE photId = :opportunityId")
    suspend fun deleteOpportunityById(opportunityId: String)

    @Query("DELETE FROM opportunities")
    suspend fun deleteAllOpportunities()
}
