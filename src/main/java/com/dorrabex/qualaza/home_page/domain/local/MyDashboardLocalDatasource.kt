/*
 * Declares local storage for three cached home page items: the dashboard, vehicle images and
 * picklists. Each has an observable getter and suspend insert and clear calls that return a Result
 * with a local error.
 */
package com.dorrabex.qualaza.home_page.domain.local

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.home_page.domain.models.Picklist
import com.dorrabex.qualaza.home_page.domain.models.VehicleImages
import kotlinx.coroutines.flow.Flow

interface MyDashboardLocalDatasource {
    fun getDashboard(): Flow<MyDashboard?>
    suspend fun insertDashboard(myDashboard: MyDashboard): Result<Unit, DataError.Local>
    suspend fun clearMyDashboard(): Result<Unit, DataError.Local>

    fun getVehicleImages(): Flow<VehicleImages?>
    suspend fun insertVehicleImages(vehicleImages: VehicleImages): Result<Unit, DataError.Local>
    suspend fun clearVehicleImages(): Result<Unit, DataError.Local>

    /**
     * Both the emitted value and the list are nullable, so collectors must handle null separately
     * from an empty list.
     */
    fun getPicklists(): Flow<List<Picklist>?>
    suspend fun insertPicklists(picklists: List<Picklist>): Result<Unit, DataError.Local>
    suspend fun clearPicklists(): Result<Unit, DataError.Local>
}
