/*
 * Declares local storage for opportunities and aftersales services. Reads return Flows of whole
 * lists, while writes and deletes are suspend calls that report failure as DataError.Local inside
 * a Result. Opportunities can be looked up or deleted by id, whereas aftersales services can only
 * be upserted or cleared all at once.
 */
package com.dorrabex.qualaza.contact_and_help.domain.local

import com.dorrabex.qualaza.contact_and_help.domain.models.AftersalesService
import com.dorrabex.qualaza.contact_and_help.domain.models.Opportunity
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import kotlinx.coroutines.flow.Flow

interface OpportunitiesLocalDataSource {
  fun getOpportunities(): Flow<List<Opportunity>>
  fun getAftersalesServices(): Flow<List<AftersalesService>>
  suspend fun upsertOpportunity(opportunity: Opportunity): Result<Unit, DataError.Local>
  suspend fun upsertAftersalesService(aftersalesService: AftersalesService): Result<Unit, DataError.Local>
  suspend fun deleteOpportunityById(opportunityId: String): Result<Unit, DataError.Local>
  suspend fun deleteAllOpportunities(): Result<Unit, DataError.Local>
  suspend fun deleteAllAftersalesServices(): Result<Unit, DataError.Local>
  /**
   * Returns a nullable value instead of a Result, so a missing opportunity shows up as null rather
   * than as an error.
   */
  suspend fun getOpportunityById(opportunityId: String): Opportunity?
}
