package com.dorrabex.qualaza.garage.data.remote

import com.dorrabex.qualaza.core.data.networking.put
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.garage.data.models.SetOrUnsetDealerRequestBody
import com.dorrabex.qualaza.garage.data.utils.GarageApiRoutes
import com.dorrabex.qualaza.garage.domain.remote.GarageVehiclesDataSource

import io.ktor.client.HttpClient

/**
 * Garage data source that reaches the backend through the injected HttpClient and returns Result
 * values rather than throwing.
 */
class GarageVehiclesDataSourceImpl(
    private val httpClient: HttpClient,
) : GarageVehiclesDataSource {

    // Sends a PUT with the dealer id; the shared helper adds the bearer token and maps errors.
    override suspend fun setOrUnsetFavouriteDealer(dealerId: String): Result<Unit, DataError.Network> {
        // Success carries only Unit, so callers learn the outcome but get no data back.
        return httpClient.put<SetOrUnsetDealerRequestBody, Unit>(
            route = GarageApiRoutes.SetOrUnsetFavouriteDealer.path,
            body = SetOrUnsetDealerRequestBody(dealerId),
        )
    }
}
