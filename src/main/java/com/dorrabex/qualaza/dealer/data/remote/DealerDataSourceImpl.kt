/*
 * Calls the dealer endpoints through the shared Ktor get and put helpers, each on the simple base
 * URL variant and with a bearer header built for that request. Each read converts its DTO to
 * domain models inside map on the returned Result, so callers never handle DTOs. The favourite
 * call has a Unit response and reports only success or failure.
 */
package com.dorrabex.qualaza.dealer.data.remote

import com.dorrabex.qualaza.beyond.beyond.data.remote.mapper.toMyDealerList
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.MyDealersDto
import com.dorrabex.qualaza.beyond.beyond.domain.models.MyDealer
import com.dorrabex.qualaza.core.data.networking.get
import com.dorrabex.qualaza.core.data.networking.put
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.domain.utils.map
import com.dorrabex.qualaza.dealer.data.utils.DealerApiRoutes
import com.dorrabex.qualaza.dealer.domain.remote.DealerDataSource
import com.dorrabex.qualaza.garage.data.mappers.toDealerDetails
import com.dorrabex.qualaza.garage.data.models.DealerDetailsDTO
import com.dorrabex.qualaza.garage.data.models.DealerDetailsListDTO
import com.dorrabex.qualaza.garage.data.models.SetOrUnsetDealerRequestBody
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import io.ktor.client.HttpClient

/**
 * The dealer calls of the gateway, each with the user's access token; failures come back as
 * Result errors.
 */
class DealerDataSourceImpl(private val httpClient: HttpClient) : DealerDataSource {

    /**
     * Built on every call rather than stored, so a token that changed between calls is the one
     * sent.
     */
    private suspend fun authorization() = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")

    /**
     * Example: items with ids "a", null and "b" come back as two DealerDetails, each built with
     * its own id.
     */
    override suspend fun getAllDealers(): Result<List<DealerDetails>, DataError.Network> {
        return httpClient.get<DealerDetailsListDTO>(
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            route = DealerApiRoutes.GetAllDealers.path,
            headers = authorization()
        ).map { response ->
            // Dealers without an id cannot be looked up, so they are dropped.
            response.items.mapNotNull { dto -> dto.id?.let { dto.toDealerDetails(it) } }
        }
    }

    /**
     * The error type is the wider DataError, unlike the DataError.Network of the other calls.
     */
    override suspend fun getDealerDetails(dealerId: String): Result<DealerDetails, DataError> {
        // Every {dealerId} in the route template is swapped for the given id, and that same id,
        // not one read from the response, is handed to the mapper.
        return httpClient.get<DealerDetailsDTO>(
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            route = DealerApiRoutes.GetDealerDetails.path.replace("{dealerId}", dealerId),
            headers = authorization()
        ).map { it.toDealerDetails(dealerId) }
    }

    override suspend fun getMyDealers(): Result<List<MyDealer>, DataError.Network> {
        return httpClient.get<MyDealersDto>(
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            route = DealerApiRoutes.GetMyDealers.path,
            headers = authorization()
        ).map { it.toMyDealerList() }
    }

    /**
     * The request body carries only the dealer id; the caller learns nothing beyond whether the
     * PUT went through.
     */
    override suspend fun setOrUnsetFavouriteDealer(dealerId: String): Result<Unit, DataError.Network> {
        return httpClient.put<Unit, SetOrUnsetDealerRequestBody>(
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            route = DealerApiRoutes.SetOrUnsetFavouriteDealer.path,
            body = SetOrUnsetDealerRequestBody(dealerId),
            headers = authorization()
        )
    }
}
