package com.dorrabex.qualaza.value_your_lambo.domain.remote

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.value_your_lambo.domain.models.SellRequest

/**
 * sendSellRequest takes every field as a String, so callers convert price, currency and mileage
 * before calling.
 */
interface ValueYourLamboDataSource {
    /**
     * Fetches the sell requests.
     * Returns the list on success, or a Network Error on failure.
     */
    suspend fun getSellRequests(): Result<List<SellRequest>, DataError.Network>

    /**
     * Sends a sell request.
     * Returns Unit on success, or a Network Error on failure.
     */
    suspend fun sendSellRequest(
        vin: String?,
        dealerId: String,
        desiredPrice: String,
        desiredPriceCurrency: String,
        mileage: String,
        mileageUnit: String
    ): Result<Unit, DataError.Network>
}
