/*
 * Local store for car history keyed by VIN: reads arrive as a Flow that may emit null, and writes
 * report a Result.
 */
package com.dorrabex.qualaza.vsr.car_history.domain.local

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.vsr.car_history.domain.models.CarHistory

import kotlinx.coroutines.flow.Flow

interface CarHistoryLocalDataSource {
    suspend fun getCarHistory(vin: String): Flow<CarHistory?>

    suspend fun insertCarHistory(vin: String, carHistory: CarHistory): Result<Unit, DataError.Local>

    /**
     * Takes no VIN, so it is not limited to one vehicle.
     */
    suspend fun clearCarHistory(): Result<Unit, DataError.Local>
}
