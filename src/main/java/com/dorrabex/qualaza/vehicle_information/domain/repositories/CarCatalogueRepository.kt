/*
 * Declares the car catalogue access that callers use: fetching families, fetching the catalogue
 * for a model type and optional year, and observing a nullable carCatalogue flow.
 */
package com.dorrabex.qualaza.vehicle_information.domain.repositories

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.vehicle_information.domain.models.CarFamiliesCarCatalogue
import com.dorrabex.qualaza.vehicle_information.domain.models.ModelTypeAndYearCarCatalogue
import kotlinx.coroutines.flow.Flow

interface CarCatalogueRepository {

    suspend fun fetchCarFamilies(): Result<CarFamiliesCarCatalogue, DataError.Network>

    /**
     * Callers that omit cacheData pass true.
     */
    suspend fun fetchCarCatalogueForModelTypeAndYear(
        modelType: String,
        year: String?,
        cacheData: Boolean = true
    ): Result<ModelTypeAndYearCarCatalogue, DataError.Network>

    val carCatalogue: Flow<ModelTypeAndYearCarCatalogue?>
}
