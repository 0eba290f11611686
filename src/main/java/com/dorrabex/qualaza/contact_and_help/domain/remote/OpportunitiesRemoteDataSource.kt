/*
 * Declares the network calls for opportunities: fetching all of them, fetching the available
 * aftersales services, editing one by id and deleting one by id. Each call suspends and returns a
 * Result whose failure side is a network DataError, so callers branch on the outcome.
 */
package com.dorrabex.qualaza.contact_and_help.domain.remote

import com.dorrabex.qualaza.contact_and_help.domain.models.AftersalesService
import com.dorrabex.qualaza.contact_and_help.domain.models.EditOpportunityRequestBody
import com.dorrabex.qualaza.contact_and_help.domain.models.Opportunity
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result

interface OpportunitiesRemoteDataSource {
    suspend fun fetchOpportunities(): Result<List<Opportunity>, DataError.Network>
    suspend fun fetchAvailableServices(): Result<List<AftersalesService>, DataError.Network>
    suspend fun updateOpportunity(
        id: String,
        opportunityRequest: EditOpportunityRequestBody
    ): Result<Unit, DataError.Network>

    suspend fun deleteOpportunity(id: String): Result<Unit, DataError.Network>
}
