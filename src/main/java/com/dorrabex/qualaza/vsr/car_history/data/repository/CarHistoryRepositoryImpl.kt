/*
 * Coordinates car-history data between a remote source and a local cache, returning Result values
 * instead of throwing. A successful remote fetch is written to the local store before it is
 * returned, so getCarHistory can later read it back without the network. Alert, reminder and
 * timeline writes go straight to the remote source with no local update, and clearing touches only
 * the local store.
 */
package com.dorrabex.qualaza.vsr.car_history.data.repository

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.domain.utils.Result.Error
import com.dorrabex.qualaza.core.domain.utils.Result.Success
import com.dorrabex.qualaza.vsr.car_history.data.remote.model.ServiceAlreadyDoneRequestDTO
import com.dorrabex.qualaza.vsr.car_history.domain.local.CarHistoryLocalDataSource
import com.dorrabex.qualaza.vsr.car_history.domain.models.CarHistory
import com.dorrabex.qualaza.vsr.car_history.domain.remote.CarHistoryRemoteDataSource
import com.dorrabex.qualaza.vsr.car_history.domain.repository.CarHistoryRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class CarHistoryRepositoryImpl(
    private val remoteDataSource: CarHistoryRemoteDataSource,
    private val localDataSource: CarHistoryLocalDataSource
) : CarHistoryRepository {

    override suspend fun fetchCarHistory(vin: String): Result<CarHistory, DataError> =
        when (val result = remoteDataSource.fetchCarHistory(vin)) {
            is Success -> {
                val carHistory = result.data
                // A failed local save does not fail the fetch
                runCatching { localDataSource.insertCarHistory(vin, carHistory) }
                // The remote data is returned even when the local insert threw, so the cache may
                // hold older data than what the caller received.
                Success(carHistory)
            }

            is Error -> Error(result.error)
        }

    /**
     * Reads only the cache: first() takes the current emission and stops collecting, and a null
     * entry, such as for a VIN never fetched, becomes Error(DataError.Local.Unknown).
     */
    override suspend fun getCarHistory(vin: String): Result<CarHistory, DataError> =
        localDataSource.getCarHistory(vin)
            .map {
                it?.let {
                    Success(it)
                } ?: Error(DataError.Local.Unknown)
            }
            .first()

    override suspend fun setRecallCampaignAlertAsRead(
        campaignId: String
    ): Result<Unit, DataError> =
        remoteDataSource.setRecallCampaignAlertAsRead(campaignId)

    override suspend fun setRemindMeLater(
        nodeId: String
    ): Result<Unit, DataError> =
        remoteDataSource.setRemindMeLater(nodeId)

    /**
     * The VIN is passed beside the request body, while the other fields are packed into the DTO by
     * position, so their order must match its constructor.
     */
    override suspend fun postCarHistoryTimeline(
        vin: String,
        nodeId: String,
        date: String,
        performedAtLamborghiniDealer: Boolean,
        dealerId: String?,
        mileage: Int,
        mileageUnit: String
    ): Result<Unit, DataError> =
        remoteDataSource.postCarHistoryTimeline(
            vin,
            request = ServiceAlreadyDoneRequestDTO(
                nodeId,
                date,
                performedAtLamborghiniDealer,
                dealerId,
                mileage,
                mileageUnit
            )
        )

    override suspend fun clearCarHistory() {
        localDataSource.clearCarHistory()
    }
}
