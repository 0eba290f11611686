/*
 * Sends the pairing requests over Ktor through the app's shared get, post and delete helpers. Each
 * request goes to the simple base URL and returns a Result holding either the decoded body or a
 * network error. Every call builds its bearer header anew from the token provider, so each request
 * uses the token current at that moment.
 */
package com.dorrabex.qualaza.pairing.data.remote

import com.dorrabex.qualaza.core.data.networking.delete
import com.dorrabex.qualaza.core.data.networking.get
import com.dorrabex.qualaza.core.data.networking.post
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.domain.utils.map
import com.dorrabex.qualaza.pairing.data.mappers.toDealerPairingRequestDetails
import com.dorrabex.qualaza.pairing.data.models.DealerPairingRequestBody
import com.dorrabex.qualaza.pairing.data.models.DealerPairingRequestDetailsDTO
import com.dorrabex.qualaza.pairing.data.utils.PairingApiRoutes
import com.dorrabex.qualaza.pairing.domain.models.DealerPairingRequestDetails
import com.dorrabex.qualaza.pairing.domain.remote.PairingDataSource
import io.ktor.client.HttpClient

/**
 * Pairing calls to the app's gateway, each with the user's bearer token.
 */
class PairingDataSourceImpl(
    private val httpClient: HttpClient
) : PairingDataSource {

    /**
     * Suspends because reading the token does; it is called per request and the header is not
     * kept.
     */
    private suspend fun authorization() = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")

    override suspend fun sendDealerPairingRequest(
        identifier: String,
        dealerCode: String,
        message: String?
    ): Result<Unit, DataError.Network> {
        // The vehicle identifier replaces the {identifier} placeholder in the route; the dealer
        // code and optional message go in the request body.
        return httpClient.post<Unit, DealerPairingRequestBody>(
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            route = PairingApiRoutes.SendDealerPairingRequest.path.replace("{identifier}", identifier),
            body = DealerPairingRequestBody(message = message, dealerCode = dealerCode),
            headers = authorization()
        )
    }

    override suspend fun verifyPairingCode(code: String): Result<Unit, DataError.Network> {
        // No body is sent; the code travels as the code query parameter.
        return httpClient.post<Unit, Unit>(
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            route = PairingApiRoutes.VerifyPairingCode.path,
            queryParameters = mapOf("code" to code),
            headers = authorization()
        )
    }

    override suspend fun getDealerPairingRequestDetails(
        requestId: String
    ): Result<DealerPairingRequestDetails, DataError.Network> {
        // The request id is appended to the route path as it is, and the decoded DTO is turned
        // into the domain model through map.
        return httpClient.get<DealerPairingRequestDetailsDTO>(
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            route = PairingApiRoutes.GetDealerPairingRequestDetails.path + requestId,
            headers = authorization()
        ).map { it.toDealerPairingRequestDetails() }
    }

    /**
     * Same route shape as the details call; the Unit result only tells success from a network
     * error.
     */
    override suspend fun deleteDealerPairingRequest(requestId: String): Result<Unit, DataError.Network> {
        return httpClient.delete<Unit>(
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            route = PairingApiRoutes.DeleteDealerPairingRequest.path + requestId,
            headers = authorization()
        )
    }
}
