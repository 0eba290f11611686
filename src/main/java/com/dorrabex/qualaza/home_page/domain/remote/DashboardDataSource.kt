/*
 * Declares the remote operations behind the home page dashboard. Every call suspends and returns a
 * Result whose error side is DataError.Network. Writes such as saving widget settings or changing
 * vehicle info carry Unit on success. DashboardRepository repeats several of these signatures
 * unchanged.
 */
package com.dorrabex.qualaza.home_page.domain.remote

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.models.IdpTimelineItem
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.home_page.domain.models.Picklist
import com.dorrabex.qualaza.home_page.domain.models.SystemStatus
import com.dorrabex.qualaza.home_page.domain.models.UpdateVehicleInfoRequestBody
import com.dorrabex.qualaza.home_page.domain.models.VehicleImages
import com.dorrabex.qualaza.home_page.domain.models.WidgetConfiguration

interface DashboardDataSource {
    suspend fun setNewDashboardSettings(
        identifier: String,
        widgetsConfig: WidgetConfiguration
    ): Result<Unit, DataError.Network>

    suspend fun getVehicleImages(identifier: String): Result<VehicleImages, DataError.Network>

    suspend fun getSystemStatus(
        language: String
    ): Result<SystemStatus, DataError.Network>

    /**
     * Takes no arguments, unlike getVehicleImages, which needs an identifier.
     */
    suspend fun getMyDashboardInfo(): Result<MyDashboard, DataError.Network>

    suspend fun getPicklists(): Result<List<Picklist>, DataError.Network>

    /**
     * Needs both an order number and a user id, and yields a whole list of timeline items rather
     * than a single one.
     */
    suspend fun getTimelineData(
        orderNumber: String,
        userId: String
    ): Result<List<IdpTimelineItem>, DataError.Network>

    suspend fun changeVehicleInfo(
        vin: String,
        requestBody: UpdateVehicleInfoRequestBody
    ): Result<Unit, DataError.Network>
}
