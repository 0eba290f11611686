package com.dorrabex.qualaza.board_diaries.data.remote

import com.dorrabex.qualaza.board_diaries.data.mappers.toTrip
import com.dorrabex.qualaza.board_diaries.data.models.FetchTripsResponse
import com.dorrabex.qualaza.board_diaries.domain.models.Trip
import com.dorrabex.qualaza.board_diaries.domain.remote.BoardDiariesRemoteDataSource
import com.dorrabex.qualaza.board_diaries.domain.utils.BoardDiariesApiRoutes
import com.dorrabex.qualaza.core.data.networking.get
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.networking.utils.getCurrentEndpoint
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.domain.utils.map

import io.ktor.client.HttpClient

// Fetches trips: builds the SDP request with its API key and bearer token, runs it,
// maps failures to network errors, and converts the response into domain trips.
class BoardDiariesRemoteDataSourceImpl(
    private val httpClient: HttpClient
) : BoardDiariesRemoteDataSource {

    /**
     * The returned list is null when the response carries no trips field, so callers can tell that
     * apart from an empty page. Paging and date values are sent exactly as given.
     */
    override suspend fun fetchTrips(
        vin: String,
        pageSize: Int,
        pageIndex: Int,
        startDate: String,
        endDate: String
    ): Result<List<Trip>?, DataError.Network> {
        // Every "{vin}" placeholder in the route is replaced with the VIN. The bearer token is
        // looked up for that same VIN, so each vehicle's request carries its own token.
        return httpClient
            .get<FetchTripsResponse>(
                baseUrlVariant = BaseUrlVariants.SDP_BASE_URL,
                urlPath = BoardDiariesApiRoutes.TripsEndpoint.path.replace("{vin}", vin),
                parameters = mapOf(
                    "pageSize" to pageSize,
                    "pageIndex" to pageIndex,
                    "startDate" to startDate,
                    "endDate" to endDate,
                ),
                headers = mapOf(
                    "api-key" to getCurrentEndpoint().sdpApiKey,
                    "Authorization" to "Bearer " + (TokenProvider.getSdpToken(vin) ?: "")
                )
            )
            .map { trips -> trips.trips?.map { trip -> toTrip(trip) } }
    }
}
