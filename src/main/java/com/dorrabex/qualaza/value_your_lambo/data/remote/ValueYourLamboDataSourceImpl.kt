/*
 * Reads and submits sell requests over a Ktor HttpClient, wrapping each outcome in the project's
 * Result type. Fetching goes through safeGet, maps each DTO item to a domain SellRequest, and
 * passes any network error through unchanged. Sending parses the price and mileage strings into
 * Ints, builds a SellRequestBody and posts it to a route with the VIN put into the path. The
 * injected client is the only state, so the calls need no particular order.
 */
package com.dorrabex.qualaza.value_your_lambo.data.remote

import com.dorrabex.qualaza.core.data.networking.safeGet
import com.dorrabex.qualaza.core.data.networking.safePost
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.value_your_lambo.data.mappers.ValueYourLamboMappers.toSellRequest
import com.dorrabex.qualaza.value_your_lambo.data.models.SellRequestBody
import com.dorrabex.qualaza.value_your_lambo.data.models.SellRequestsResponseDTO
import com.dorrabex.qualaza.value_your_lambo.data.utils.ValueYourLamboApiRoutes
import com.dorrabex.qualaza.value_your_lambo.domain.models.SellRequest
import com.dorrabex.qualaza.value_your_lambo.domain.remote.ValueYourLamboDataSource
import io.ktor.client.HttpClient

class ValueYourLamboDataSourceImpl(
    private val httpClient: HttpClient
): ValueYourLamboDataSource {
    override suspend fun getSellRequests(): Result<List<SellRequest>, DataError.Network> {
        val response = httpClient.safeGet<SellRequestsResponseDTO>(
            route = ValueYourLamboApiRoutes.GetSellRequests.path
        )

        // The error branch builds a new Result.Error because the success type changes from the DTO
        // to List<SellRequest>; an empty items list gives a Success with an empty list.
        return when (response) {
            is Result.Success -> Result.Success(
                response.data.items.map { it.toSellRequest() }
            )

            is Result.Error -> Result.Error(response.error)
        }
    }

    /**
     * Price or mileage above the Int range also fails, since toIntOrNull returns null.
     */
    override suspend fun sendSellRequest(
        vin: String?,
        dealerId: String,
        desiredPrice: String,
        desiredPriceCurrency: String,
        mileage: String,
        mileageUnit: String
    ): Result<Unit, DataError.Network> {
        // Price or mileage that is no whole number fails without sending the request
        val body = SellRequestBody(
            dealer = dealerId,
            desiredPrice = desiredPrice.toIntOrNull() ?: return Result.Error(DataError.Network.Serialization),
            desiredPriceCurrency = desiredPriceCurrency,
            mileage = mileage.toIntOrNull() ?: return Result.Error(DataError.Network.Serialization),
            mileageUnit = mileageUnit
        )

        // A null vin puts an empty string in place of {vin} instead of failing, and safePost's
        // Result is returned as it is.
        return httpClient.safePost(
            route = ValueYourLamboApiRoutes.SendSellRequest.path.replace("{vin}", vin ?: ""),
            body = body
        )
    }

}
