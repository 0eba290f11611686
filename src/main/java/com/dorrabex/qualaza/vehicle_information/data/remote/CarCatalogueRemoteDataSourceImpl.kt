package com.dorrabex.qualaza.vehicle_information.data.remote

import com.dorrabex.qualaza.core.data.networking.get
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.domain.utils.mapSuccess
import com.dorrabex.qualaza.vehicle_information.data.mappers.toCarFamiliesCarCatalogue
import com.dorrabex.qualaza.vehicle_information.data.mappers.toModelTypeAndYearCarCatalogue
import com.dorrabex.qualaza.vehicle_information.data.models.CarFamiliesCarCatalogueDto
import com.dorrabex.qualaza.vehicle_information.data.models.ModelTypeAndYearCarCatalogueDto
import com.dorrabex.qualaza.vehicle_information.data.utils.CarCatalogueApiRoutes
import com.dorrabex.qualaza.vehicle_information.domain.models.CarFamiliesCarCatalogue
import com.dorrabex.qualaza.vehicle_information.domain.models.ModelTypeAndYearCarCatalogue
import com.dorrabex.qualaza.vehicle_information.domain.remote.CarCatalogueRemoteDataSource
import io.ktor.client.HttpClient

/**
 * Implementation of the remote data source for car catalogue operations.
 * Fetches the car families and the catalogue for a model type (optionally narrowed to a year),
 * mapping the responses to domain models.
 *
 * @property httpClient The HTTP client configured for API communication
 */
class CarCatalogueRemoteDataSourceImpl(
    private val httpClient: HttpClient
) : CarCatalogueRemoteDataSource {
    /**
     * Fetches the catalogue for a model type, narrowed to a year only when one is given. A blank
     * year such as " " counts as no year, so it never ends up as an empty path segment.
     */
    override suspend fun getCarCatalogueForModelTypeAndYear(
        modelType: String,
        year: String?
    ): Result<ModelTypeAndYearCarCatalogue, DataError.Network> {
        // Without a year the model-type-only route is used
        val path = if (!year.isNullOrBlank()) {
            // Placeholders are swapped by plain text replacement, so every occurrence of each one
            // is replaced.
            CarCatalogueApiRoutes.CarCatalogueModelTypeAndYearRoute.path
                .replace("{modelType}", modelType)
                .replace("{modelYear}", year)
        } else {
            CarCatalogueApiRoutes.CarCatalogueModelTypeRoute.path
                .replace("{modelType}", modelType)
        }
        // Both routes return the same DTO shape, so one request and one mapping serve either path.
        return httpClient.get<ModelTypeAndYearCarCatalogueDto>(
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            route = path
        ).mapSuccess { it.toModelTypeAndYearCarCatalogue() }
    }

    /**
     * Fetches the car families from a fixed route that needs no placeholders.
     */
    override suspend fun getCarFamilies(): Result<CarFamiliesCarCatalogue, DataError.Network> {
        return httpClient.get<CarFamiliesCarCatalogueDto>(
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            route = CarCatalogueApiRoutes.CarFamiliesRoute.path
        ).mapSuccess { it.toCarFamiliesCarCatalogue() }
    }
}
