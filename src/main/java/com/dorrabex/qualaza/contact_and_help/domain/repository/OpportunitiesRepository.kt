/*
 * Defines domain access to opportunities and aftersales services. Lists are read as Flows, and a
 * suspending lookup by id may return null. fetchOpportunities returns no data itself, only Unit or
 * a network error. Update and delete report network errors, while the clear-all calls report local
 * DataErrors. Road-side assistance items come back as a plain list with no error type.
 */
package com.dorrabex.qualaza.contact_and_help.domain.repository

import com.dorrabex.qualaza.contact_and_help.domain.models.AftersalesService
import com.dorrabex.qualaza.contact_and_help.domain.models.EditOpportunityRequestBody
import com.dorrabex.qualaza.contact_and_help.domain.models.Opportunity
import com.dorrabex.qualaza.contact_and_help.domain.models.RoadSideAssistanceItem
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import kotlinx.coroutines.flow.Flow

interface OpportunitiesRepository {

    fun getOpportunities(): Flow<List<Opportunity>>
    fun getAftersalesServices(): Flow<List<AftersalesService>>

    suspend fun getOpportunityById(opportunityId: String): Opportunity?

    suspend fun fetchOpportunities(): Result<Unit, DataError.Network>
    suspend fun deleteAllOpportunities(): Result<Unit, DataError.Local>

    suspend fun deleteAllAftersalesServices(): Result<Unit, DataError.Local>

    suspend fun updateOpportunity(
        id: String,
        opportunityRequest: EditOpportunityRequestBody
    ): Result<Unit, DataError.Network>

    suspend fun deleteOpportunity(id: String): Result<Unit, DataError.Network>

    suspend fun getRoadSideAssistanceItems(): List<RoadSideAssistanceItem>
}
