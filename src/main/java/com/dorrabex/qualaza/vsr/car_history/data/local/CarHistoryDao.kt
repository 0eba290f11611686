/*
 * Declares the Room access contract for the car_history table: an insert that replaces any row
 * with the same key, a lookup of one row by vin that keeps watching for changes, and a delete of
 * every row.
 */
package com.dorrabex.qualaza.vsr.car_history.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dorrabex.qualaza.vsr.car_history.data.local.model.CarHistoryEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CarHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCarHistory(carHistory: CarHistoryEntity)

    /**
     * The Flow emits null while no row has this vin.
     */
    @Query("SELECT * FROM car_history WHERE vin = :vin LIMIT 1")
    fun getCarHistory(vin: String): Flow<CarHistoryEntity?>

    @Query("DELETE FROM car_history")
    suspend fun clearCarHistory()
}
