/*
 * Declares the remote dealer calls, each suspending and returning a Result that pairs the success
 * type with an error type.
 */
package com.dorrabex.qualaza.dealer.domain.remote

import com.dorrabex.qualaza.beyond.beyond.domain.models.MyDealer
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.garage.domain.models.DealerDetails

interface DealerDataSource {
    suspend fun getAllDealers(): Result<List<DealerDetails>, DataError.Network>
    /**
     * Only this call declares the broader DataError rather than DataError.Network, so callers must
     * handle non-network errors too.
     */
    suspend fun getDealerDetails(
        dealerId: String
    ): Result<DealerDetails, DataError>
    suspend fun getMyDealers(): Result<List<MyDealer>, DataError.Network>
    suspend fun setOrUnsetFavouriteDealer(
        dealerId: String
    ): Result<Unit, DataError.Network>
}
