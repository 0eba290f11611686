/*
 * Adapts the DAO for the domain layer. It maps a domain CarHistory to an entity keyed by vin and
 * maps entities back, and it turns exceptions thrown by writes into Result.Error values. Insert
 * and clear return a Result. Reads stay a Flow of nullable domain objects.
 */
package com.dorrabex.qualaza.vsr.car_history.data.local

import android.database.sqlite.SQLiteFullException
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.domain.utils.asEmptyResult
import com.dorrabex.qualaza.vsr.car_history.data.mappers.CarHistoryLocalMapper
import com.dorrabex.qualaza.vsr.car_history.domain.local.CarHistoryLocalDataSource
import com.dorrabex.qualaza.vsr.car_history.domain.models.CarHistory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CarHistoryLocalDataSourceImpl(private val dao: CarHistoryDao) : CarHistoryLocalDataSource {

    override suspend fun insertCarHistory(
        vin: String,
        carHistory: CarHistory
    ): Result<Unit, DataError.Local> {
        return try {
            val entity = with(CarHistoryLocalMapper) { carHistory.toEntity(vin) }
            dao.insertCarHistory(entity)
            Result.Success(Unit).asEmptyResult()
        } catch (ex: SQLiteFullException) {
            ex.printStackTrace()
            Result.Error(DataError.Local.DiskFull)
        } catch (ex: Exception) {
            ex.printStackTrace()
            Result.Error(DataError.Local.Unknown)
        }
    }

    /**
     * Nothing here catches errors raised while the Flow is collected, such as a failed JSON
     * decode; they reach the collector. A missing row maps to null.
     */
    override suspend fun getCarHistory(vin: String): Flow<CarHistory?> {
        return dao.getCarHistory(vin).map { entity ->
            entity?.let { with(CarHistoryLocalMapper) { it.toDomain() } }
        }
    }

    override suspend fun clearCarHistory(): Result<Unit, DataError.Local> {
        return try {
            dao.clearCarHistory()
            Result.Success(Unit).asEmptyResult()
        } catch (ex: Exception) {
            ex.printStackTrace()
            Result.Error(DataError.Local.Unknown)
        }
    }
}
