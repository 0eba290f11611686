package com.dorrabex.qualaza.garage.data.remote

import com.dorrabex.qualaza.core.data.networking.get
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.domain.utils.map
import com.dorrabex.qualaza.garage.data.mappers.toDealerDetails
import com.dorrabex.qualaza.garage.data.models.DealerDetailsListDTO
import com.dorrabex.qualaza.garage.data.utils.GarageApiRoutes
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.domain.remote.GarageVehiclesDataSource

import io.ktor.client.HttpClient

class GarageVehiclesDataSourceImpl(
    private val httpClient: HttpClient
) : GarageVehiclesDataSource {
    /**
     * Only a successful response is mapped; a network failure passes through unchanged. Success
     * can still yield an empty list when every dealer lacks an id.
     */
    override suspend fun getAllDealers(): Result<List<DealerDetails>,
            DataError.Network> {
        // The access token is read on every call rather than stored, so each request carries
        // whatever token TokenProvider holds at that moment.
        return httpClient.get<DealerDetailsListDTO>(
            route = GarageApiRoutes.GetAllDealers.path,
            headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        ).map { response ->
            // Dealers without an id are skipped
            response.items.mapNotNull {dealerDetailsDTO ->
               dealerDetailsDTO.id?.let { it ->
                    dealerDetailsDTO.toDealerDetails(
                        id = it
                    )
                }
            }
        }
    }

}
