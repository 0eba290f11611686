package com.dorrabex.qualaza.contact_and_help.data.repository

import android.content.Context
import com.dorrabex.qualaza.contact_and_help.data.mappers.toRoadSideAssistanceItem
import com.dorrabex.qualaza.contact_and_help.data.models.RoadSideAssistanceItemDto
import com.dorrabex.qualaza.contact_and_help.domain.local.OpportunitiesLocalDataSource
import com.dorrabex.qualaza.contact_and_help.domain.models.AftersalesService
import com.dorrabex.qualaza.contact_and_help.domain.models.AftersalesServiceSubValues
import com.dorrabex.qualaza.contact_and_help.domain.models.EditOpportunityRequestBody
import com.dorrabex.qualaza.contact_and_help.domain.models.Opportunity
import com.dorrabex.qualaza.contact_and_help.domain.models.RoadSideAssistanceItem
import com.dorrabex.qualaza.contact_and_help.domain.remote.OpportunitiesRemoteDataSource
import com.dorrabex.qualaza.contact_and_help.domain.repository.OpportunitiesRepository
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

class OpportunitiesRepositoryImpl(
    private val opportunitiesLocalDataSource: OpportunitiesLocalDataSource,
    private val opportunitiesRemoteDataSource: OpportunitiesRemoteDataSource,
    private val context: Context,
) : OpportunitiesRepository {

    /**
     * The first network error is returned as is. The local opportunities are cleared only after
     * both fetches succeed.
     */
    override suspend fun fetchOpportunities(): Result<Unit, DataError.Network> {
        // request opportunities
        val opportunitiesResult = when (val result = opportunitiesRemoteDataSource.fetchOpportunities()) {
            is Result.Error -> return result
            is Result.Success -> result
        }

        // request aftersales services
        val aftersalesServicesResult = when (val result = opportunitiesRemoteDataSource.fetchAvailableServices()) {
            is Result.Error -> return result
            is Result.Success -> result
        }

        // Delete old opportunities only when new fresh data is getting loaded (cache all fetched opportunities)
        opportunitiesLocalDataSource.deleteAllOpportunities()

        // upsert aftersales services and cache the opportunities in parallel
        withContext(Dispatchers.IO) {
            // Both children run concurrently. withContext returns only after both complete, so
            // success is reported after everything is written. If either child throws, the other
            // is cancelled and the exception propagates instead of a Result.
            launch {
                // Insert (or replace) all fetched aftersales services
                aftersalesServicesResult.data.forEach { service ->
                    opportunitiesLocalDataSource.upsertAftersalesService(service)
                }
            }
            launch {
                handleOpportunitiesAndAftersalesServicesResponses(opportunitiesResult.data,
                    aftersalesServicesResult.data)
            }
        }

        return Result.Success(Unit)
    }

    /**
     * This method uses fetched available aftersales services from the backend and constructs aftersales services
     * with only fetched subValues from the backend for current opportunity card, and then caches opportunity with
     * new constructed aftersalesServices field
     */
    private suspend fun handleOpportunitiesAndAftersalesServicesResponses(opportunities: List<Opportunity>,
                                                                          aftersalesServices: List<AftersalesService>){
        // keep only the aftersales services and subValues that are suitable for the current opportunity
        opportunities.forEach { opportunity ->
            val splitSubTypologyList = opportunity.subTypology.let { subValue ->
                if (subValue.isNullOrEmpty()){
                    emptyList()
                } else {
                    // Each ';'-separated piece is matched exactly against subValue.value, with no
                    // trimming.
                    subValue.split(";")
                }
            }
            val aftersalesServicesForCurrentOpportunity = constructAftersalesServicesFromAvailableSubValues(
                initialAftersalesServices = aftersalesServices,
                splitSubTypologyList = splitSubTypologyList)
            // This replaces the opportunity's aftersalesServices with only the services and
            // subValues named in its own subTypology. A null or empty subTypology stores an empty
            // list.
            val editedOpportunity = opportunity.copy(subTypologyList = aftersalesServicesForCurrentOpportunity)

            opportunitiesLocalDataSource.upsertOpportunity(editedOpportunity)
        }
    }

    // Looks for all subTypologies that come from fetchOpportunities, and then using their values looks for similar
    // aftersalesService values and subValues, if it finds one, it constructs and builds new aftersalesService with only pre-fetched "available" subValues
    private fun constructAftersalesServicesFromAvailableSubValues(initialAftersalesServices: List<AftersalesService>,
                                                                  splitSubTypologyList: List<String>
    ) : List<AftersalesService> {
        // A map to hold the constructed aftersales services
        val mappingTableOfNewAftersalesServices = mutableMapOf<String?, AftersalesService>()

        // iterate over split subTypology list, to look for suitable subValue and it's parent aftersalesService
        splitSubTypologyList.forEach { subTypologyValue ->

            var foundSubValue: AftersalesServiceSubValues? = null
            var foundAftersalesService: AftersalesService? = null

            // looking for suitable aftersales service for current subTypology value,
            // then once we find it - we simply break the loop, and proceed to next subTypology item in splitSubTypologyList list
            for (aftersalesService in initialAftersalesServices) {
                // A service with null subValues can never match and is skipped.
                val matchingSubValue = aftersalesService.subValues?.firstOrNull { subValue ->
                    subValue.value == subTypologyValue
                }
                if (matchingSubValue != null) {
                    foundAftersalesService = aftersalesService
                    foundSubValue = matchingSubValue
                    // The first service in list order whose subValues contain this value wins, so
                    // a value shared by two services is only ever attributed to the earlier one.
                    break // Exit the loop once a match is found
                }
            }

            // if constructed aftersales service with matching parent aftersalesService value was found, construct new mapped table:
            // find key (which is aftersalesService value), then if it already exists incremental add current subValue to the construction,
            // otherwise just create new key entry and create subValues with current found subValue
            if (foundAftersalesService != null && foundSubValue != null) {
                // Services that share the same value are merged under one key, and the first copy
                // made keeps its other fields.
                val key = foundAftersalesService.value // some unique identifier for the aftersalesService
                val existingService = mappingTableOfNewAftersalesServices[key]
                val newSubValue = foundSubValue
                mappingTableOfNewAftersalesServices[key] = when {
                    existingService == null -> {
                        // create a new aftersalesService entry with current found subValue
                        foundAftersalesService.copy(
                            subValues = listOf(newSubValue)
                        )
                    }

                    else -> {
                        // update value of already created aftersalesService with incrementally added new found subValue
                        val currentSubValuesList = existingService.subValues.orEmpty()
                        // Subvalues are appended without de-duplication, so "A1;A1" yields A1
                        // twice. Values with no match in any service are dropped.
                        existingService.copy(
                            subValues = currentSubValuesList + newSubValue
                        )
                    }
                }
            }
        }

        // mutableMapOf keeps insertion order, so services come out in the order their first
        // matching subTypology value appeared. For example, "B1;A1;A2", with service A holding A1
        // and A2 and service B holding B1, gives [B(B1), A(A1, A2)].
        return mappingTableOfNewAftersalesServices.values.toList()
    }

    override fun getOpportunities(): Flow<List<Opportunity>> {
        return opportunitiesLocalDataSource.getOpportunities()
    }

    override suspend fun getOpportunityById(opportunityId: String): Opportunity? {
        return opportunitiesLocalDataSource.getOpportunityById(opportunityId)
    }

    override suspend fun deleteAllOpportunities(): Result<Unit, DataError.Local> {
        return opportunitiesLocalDataSource.deleteAllOpportunities()
    }

    override fun getAftersalesServices(): Flow<List<AftersalesService>> {
        return opportunitiesLocalDataSource.getAftersalesServices()
    }

    override suspend fun deleteAllAftersalesServices(): Result<Unit, DataError.Local> {
        return opportunitiesLocalDataSource.deleteAllAftersalesServices()
    }

    override suspend fun deleteOpportunity(id: String): Result<Unit, DataError.Network> {
        val remoteResult = opportunitiesRemoteDataSource.deleteOpportunity(id)
        // The local row is removed only after the backend confirms the delete. The local delete's
        // own result is not checked.
        if (remoteResult !is Result.Success){
            return remoteResult
        }

        opportunitiesLocalDataSource.deleteOpportunityById(opportunityId = id)
        return Result.Success(Unit)
    }

    override suspend fun updateOpportunity(id: String, opportunityRequest: EditOpportunityRequestBody
    ): Result<Unit, DataError.Network> {
        val remoteResult = opportunitiesRemoteDataSource.updateOpportunity(id, opportunityRequest)
        if (remoteResult !is Result.Success){
            return remoteResult
        }

        // we should check new field values from opportunityRequest, if they were passed by user to update, then
        // update new value, in case if they're null - get the same existing one
        val previousOpportunity = opportunitiesLocalDataSource.getOpportunityById(id)
        // If the opportunity is not cached, nothing is written locally, but success is still
        // returned because the remote update succeeded.
        if (previousOpportunity != null){
            // A null field in the request means "keep the previous value", so a field cannot be
            // cleared to null through this path.
            val currentOpportunity = previousOpportunity.copy(
                itemName = opportunityRequest.itemName ?: previousOpportunity.itemName,
                subTypology = opportunityRequest.subTypology ?: previousOpportunity.subTypology,
                notes = opportunityRequest.notes ?: previousOpportunity.notes,
                source = opportunityRequest.source ?: previousOpportunity.source,
                preferredContactChannel = opportunityRequest.preferredContactChannel ?: previousOpportunity.preferredContactChannel,
                salesPersonId = opportunityRequest.salesPersonId ?: previousOpportunity.salesPersonId,
                startDate = opportunityRequest.startDate ?: previousOpportunity.startDate,
                dealer = opportunityRequest.dealer ?: previousOpportunity.dealer
            )
            opportunitiesLocalDataSource.upsertOpportunity(currentOpportunity)
        }

        return Result.Success(Unit)
    }

    /**
     * Read from local json file
     */
    private suspend fun loadRoadSideAssistanceItems(): List<RoadSideAssistanceItemDto> {
        return withContext(Dispatchers.IO) {
            // The asset is read on the IO dispatcher. use closes the stream even when decoding
            // throws. A missing file or invalid JSON surfaces as an exception, not as a Result.
            context.assets.open("roadside_assistance.json")
                .use { stream ->
                    Json.decodeFromStream<List<RoadSideAssistanceItemDto>>(
                        stream
                    )
                }
        }
    }

    override suspend fun getRoadSideAssistanceItems(): List<RoadSideAssistanceItem> {
        val roadSideAssistanceItemsDto = loadRoadSideAssistanceItems()
        // The file is read and decoded again on every call, and nothing is cached.
        return roadSideAssistanceItemsDto.map { it.toRoadSideAssistanceItem() }
    }
}
