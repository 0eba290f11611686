/*
 * Declares the suspending network calls for a vehicle's history: loading it by VIN, posting a
 * timeline entry, and marking a node or recall alert. Each call reports failure as
 * DataError.Network.
 */
package com.dorrabex.qualaza.vsr.car_history.domain.remote

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.vsr.car_history.data.remote.model.ServiceAlreadyDoneRequestDTO
import com.dorrabex.qualaza.vsr.car_history.domain.models.CarHistory

interface CarHistoryRemoteDataSource {

    suspend fun fetchCarHistory(vin: String): Result<CarHistory, DataError.Network>

    /**
     * Success carries only Unit, so callers learn just whether the post worked or which network
     * error occurred.
     */
    suspend fun postCarHistoryTimeline(
        vin: String,
        request: ServiceAlreadyDoneRequestDTO,
    ): Result<Unit, DataError.Network>

    suspend fun setRemindMeLater(nodeId: String): Result<Unit, DataError.Network>

    suspend fun setRecallCampaignAlertAsRead(campaignId: String): Result<Unit, DataError.Network>
}
