/*
 * Declares the dealer operations offered above DealerDataSource, adding cache lookups and a cache
 * refresh to the same network calls.
 */
package com.dorrabex.qualaza.dealer.domain.repository

import com.dorrabex.qualaza.beyond.beyond.domain.models.MyDealer
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.garage.domain.models.DealerDetails

interface DealerRepository {
    /**
     * The error type here is the broad DataError, wider than the data source's DataError.Network.
     */
    suspend fun getAllDealers(): Result<List<DealerDetails>, DataError>
    /**
     * Cache lookups return a nullable value instead of a Result, so absence carries no error.
     */
    suspend fun getCachedDealerDetails(dealerId: String): DealerDetails?
    suspend fun getCachedFavoriteSalesDealer(): DealerDetails?
    suspend fun getCachedFavoriteServiceDealer(): DealerDetails?
    suspend fun getDealerDetails(
        dealerId: String,
    ): Result<DealerDetails, DataError>

    suspend fun getMyDealers(): Result<List<MyDealer>, DataError.Network>
    suspend fun refreshDealersCache(): Result<Unit, DataError.Network>
    suspend fun setOrUnsetFavouriteDealer(
        dealerId: String
    ): Result<Unit, DataError.Network>
}
