/*
 * Adapts a DAO-backed car catalogue store to the domain layer by mapping domain models to entities
 * on write and entities back to domain models on read. Upsert and delete run on the IO dispatcher
 * and turn thrown exceptions into a Result.Error rather than letting them propagate.
 */
package com.dorrabex.qualaza.vehicle_information.data.local.car_catalogue

import android.database.sqlite.SQLiteFullException
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.vehicle_information.data.mappers.toModelTypeAndYearCarCatalogue
import com.dorrabex.qualaza.vehicle_information.data.mappers.toModelTypeAndYearCarCatalogueEntity
import com.dorrabex.qualaza.vehicle_information.domain.local.CarCatalogueLocalDataSource
import com.dorrabex.qualaza.vehicle_information.domain.models.ModelTypeAndYearCarCatalogue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class CarCatalogueLocalDataSourceImpl(
    private val carCatalogueDao: CarCatalogueDao
): CarCatalogueLocalDataSource{
    override suspend fun upsertCarCatalogue(carCatalogue: ModelTypeAndYearCarCatalogue): Result<Unit, DataError.Local> {
        return withContext(Dispatchers.IO){
            try{
                carCatalogueDao.upsertCarCatalogue(carCatalogue.toModelTypeAndYearCarCatalogueEntity())
                Result.Success(Unit)
            } catch (e: Exception){
                e.printStackTrace()
                // If the coroutine was cancelled, this rethrows the cancellation, so a cancelled
                // call does not come back as an ordinary error result.
                ensureActive()
                // A full disk is reported as DiskFull, any other upsert failure as Unknown.
                Result.Error(if (e is SQLiteFullException) DataError.Local.DiskFull else DataError.Local.Unknown)
            }
        }
    }

    override fun getCarCatalogue(): Flow<ModelTypeAndYearCarCatalogue?> {
        // Each emission from the DAO is mapped as it arrives, and a null entity stays null so
        // collectors can tell that no catalogue is stored.
        return carCatalogueDao.getCarCatalogue().map{
            it?.toModelTypeAndYearCarCatalogue()
        }
    }

    override suspend fun deleteCarCatalogueSavedVehicle(): Result<Unit, DataError.Local> {
        return withContext(Dispatchers.IO){
            try{
                carCatalogueDao.deleteCarCatalogueSavedVehicle()
                Result.Success(Unit)
            } catch (e: Exception){
                e.printStackTrace()
                ensureActive()
                // Unlike upsert, every delete failure maps to Unknown, including a full disk.
                Result.Error(DataError.Local.Unknown)
            }
        }
    }
}
