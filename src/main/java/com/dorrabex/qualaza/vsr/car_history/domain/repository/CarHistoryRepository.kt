/*
 * Declares the car history contract with errors widened from the network-only type to any
 * DataError. Both fetchCarHistory and getCarHistory take a VIN and return the same result type.
 */
package com.dorrabex.qualaza.vsr.car_history.domain.repository

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.vsr.car_history.domain.models.CarHistory

interface CarHistoryRepository {

    suspend fun fetchCarHistory(vin: String): Result<CarHistory, DataError>

    suspend fun getCarHistory(vin: String): Result<CarHistory, DataError>

    suspend fun clearCarHistory()

    /**
     * Takes the service-done fields one by one instead of a request DTO. dealerId may be null, and
     * mileage is an Int read together with the mileageUnit string.
     */
    suspend fun postCarHistoryTimeline(
        vin: String,
        nodeId: String,
        date: String,
        performedAtLamborghiniDealer: Boolean,
        dealerId: String?,
        mileage: Int,
        mileageUnit: String,
    ): Result<Unit, DataError>

    suspend fun setRemindMeLater(nodeId: String):  Result<Unit, DataError>

    suspend fun setRecallCampaignAlertAsRead(campaignId: String): Result<Unit, DataError>
}
