package com.dorrabex.qualaza.garage.data.remote

import com.dorrabex.qualaza.core.data.networking.put
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.garage.data.models.UpdateDealerDTO
import com.dorrabex.qualaza.garage.data.utils.GarageApiRoutes
import com.dorrabex.qualaza.garage.domain.remote.GarageVehiclesDataSource

import io.ktor.client.HttpClient

/**
 * HTTP data source for garage vehicles.
 */
class GarageVehiclesDataSourceImpl(
    private val httpClient: HttpClient
) : GarageVehiclesDataSource
{
    /**
     * Replaces a vehicle's preferred after-sales and service dealers with an authorized PUT request.
     */
    override suspend fun updatePreferredDealer(
        vin: String,
        preferredAfterSalesDelaerId: String,
        preferredServiceDealerId: String,
    ): Result<Unit, DataError.Network>
    {
        // The token is read on every call, so a refreshed token is picked up. The vin replaces
        // "{vin}" as plain text, with no encoding. The DTO arguments are positional: after-sales
        // first, then service, and swapping them would silently swap the two dealers.
        return httpClient.put<UpdateDealerDTO, Unit>(
            route = GarageApiRoutes.RemoveGarageVehicle.path.replace("{vin}", vin),
            body = UpdateDealerDTO(
                preferredAfterSalesDelaerId,
                preferredServiceDealerId
            ),
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            headers = mapOf(
                "Authorization" to "Bearer ${TokenProvider.getAccessToken()}"
            )
        )
    }
}
