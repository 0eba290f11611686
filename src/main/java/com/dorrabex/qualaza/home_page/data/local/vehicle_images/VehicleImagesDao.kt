/*
 * Room DAO for the vehicle_images table: inserts one row, observes the table as a Flow that emits
 * null while it is empty, and deletes every row.
 */
package com.dorrabex.qualaza.home_page.data.local.vehicle_images

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.dorrabex.qualaza.home_page.data.local.models.VehicleImagesEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface VehicleImagesDao {

    @Insert
    suspend fun insertVehicleImages(vehicleImages: VehicleImagesEntity)

    @Query("SELECT * FROM vehicle_images")
    fun getVehicleImages(): Flow<VehicleImagesEntity?>

    @Query("DELETE FROM vehicle_images")
    suspend fun clearVehicleImages()

}
