/*
 * Declares local storage for one saved car catalogue entry. Reads come as a Flow, while writes and
 * deletion suspend and report a Result typed with a local DataError.
 */
package com.dorrabex.qualaza.vehicle_information.domain.local

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.vehicle_information.domain.models.ModelTypeAndYearCarCatalogue
import kotlinx.coroutines.flow.Flow

interface CarCatalogueLocalDataSource {
    suspend fun deleteCarCatalogueSavedVehicle(): Result<Unit, DataError.Local>

    /**
     * The element type is nullable, so the Flow can emit null when no catalogue is stored.
     */
    fun getCarCatalogue(): Flow<ModelTypeAndYearCarCatalogue?>

    suspend fun upsertCarCatalogue(carCatalogue: ModelTypeAndYearCarCatalogue): Result<Unit, DataError.Local>
}
