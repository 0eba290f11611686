/*
 * Declares what home page callers can ask of dashboard data. Fetch calls return a Result, get
 * calls return a Flow or a single value that may be null, and clear calls can fail only with
 * DataError.Local. The remaining calls repeat the DashboardDataSource signatures with the same
 * DataError.Network errors.
 */
package com.dorrabex.qualaza.home_page.domain.repository

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.models.IdpTimelineItem
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.home_page.domain.models.Picklist
import com.dorrabex.qualaza.home_page.domain.models.SystemStatus
import com.dorrabex.qualaza.home_page.domain.models.UpdateVehicleInfoRequestBody
import com.dorrabex.qualaza.home_page.domain.models.VehicleImages
import com.dorrabex.qualaza.home_page.domain.models.WidgetConfiguration
import kotlinx.coroutines.flow.Flow

interface DashboardRepository {
    suspend fun setNewDashboardSettings(
        identifier: String,
        widgetsConfig: WidgetConfiguration
    ): Result<Unit, DataError.Network>

    suspend fun getVehicleImagesCached(): VehicleImages?

    suspend fun fetchVehicleImages(identifier: String): Result<VehicleImages, DataError>

    fun getVehicleImages(): Flow<VehicleImages?>

    /**
     * Unlike fetchVehicleImages, its error side is narrowed to DataError.Network.
     */
    suspend fun fetchVehicleImagesWithoutCaching(identifier: String): Result<VehicleImages, DataError.Network>

    suspend fun fetchMyDashboardData(): Result<MyDashboard, DataError>

    fun getMyDashboardData(): Flow<MyDashboard?>

    /**
     * It is marked suspend although it returns a Flow, so even obtaining the Flow needs a
     * coroutine, and the lists it emits may be null.
     */
    suspend fun getPicklists(): Flow<List<Picklist>?>

    /**
     * Even on success the list itself may be null.
     */
    suspend fun fetchPicklists(): Result<List<Picklist>?, DataError>

    suspend fun clearVehicleImagesData(): Result<Unit, DataError.Local>

    suspend fun clearDashBoardData(): Result<Unit, DataError.Local>

    suspend fun clearPicklists(): Result<Unit, DataError.Local>

    suspend fun getSystemStatus(language: String): Result<SystemStatus, DataError.Network>

    suspend fun getTimelineData(
        orderNumber: String,
        userId: String
    ): Result<List<IdpTimelineItem>, DataError.Network>

    suspend fun changeVehicleInfo(
        vin: String,
        requestBody: UpdateVehicleInfoRequestBody
    ): Result<Unit, DataError.Network>
}
