package com.dorrabex.qualaza.vehicle_information.domain.remote

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.vehicle_information.domain.models.CarFamiliesCarCatalogue
import com.dorrabex.qualaza.vehicle_information.domain.models.ModelTypeAndYearCarCatalogue

/**
 * Remote calls for the car catalogue. Every call reports failure as DataError.Network inside the
 * Result.
 */
interface CarCatalogueRemoteDataSource {

    suspend fun getCarFamilies(): Result<CarFamiliesCarCatalogue, DataError.Network>

    /**
     * Both the model type and the year are passed as strings, not as typed values; without a year
     * the catalogue of the model type is fetched.
     */
    suspend fun getCarCatalogueForModelTypeAndYear(modelType: String, year: String?): Result<ModelTypeAndYearCarCatalogue, DataError.Network>
}
