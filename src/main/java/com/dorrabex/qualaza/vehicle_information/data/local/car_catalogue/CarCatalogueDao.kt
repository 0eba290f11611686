/*
 * Room access to the car catalogue table, treated as one saved entry: upsert writes it, a Flow
 * watches the first row, and delete clears every row.
 */
package com.dorrabex.qualaza.vehicle_information.data.local.car_catalogue

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface CarCatalogueDao {
    @Upsert
    suspend fun upsertCarCatalogue(carCatalogue: ModelTypeAndYearCarCatalogueEntity)

    /**
     * Emits null while the table is empty.
     */
    @Query("SELECT * FROM car_catalogue_table LIMIT 1")
    fun getCarCatalogue(): Flow<ModelTypeAndYearCarCatalogueEntity?>

    @Query("DELETE FROM car_catalogue_table")
    suspend fun deleteCarCatalogueSavedVehicle()
}
