/*
 * Implements the sell-request repository by passing each call straight to the injected data
 * source, with no caching, mapping or error handling of its own. Results and network errors from
 * the data source reach callers unchanged.
 */
package com.dorrabex.qualaza.value_your_lambo.data.repository

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.value_your_lambo.domain.models.SellRequest
import com.dorrabex.qualaza.value_your_lambo.domain.remote.ValueYourLamboDataSource
import com.dorrabex.qualaza.value_your_lambo.domain.repository.ValueYourLamboRepository

class ValueYourLamboRepositoryImpl(
    private val valueYourLamboDataSource: ValueYourLamboDataSource
) : ValueYourLamboRepository {
    override suspend fun getSellRequests(): Result<List<SellRequest>, DataError.Network> {
        return valueYourLamboDataSource.getSellRequests()
    }

    override suspend fun sendSellRequest(
        vin: String,
        dealerId: String,
        desiredPrice: String,
        desiredPriceCurrency: String,
        mileage: String,
        mileageUnit: String
    ): Result<Unit, DataError.Network> {
        // Price and mileage are forwarded as strings, so nothing here parses or validates them.
        return valueYourLamboDataSource.sendSellRequest(
            vin = vin,
            dealerId = dealerId,
            desiredPrice = desiredPrice,
            desiredPriceCurrency = desiredPriceCurrency,
            mileage = mileage,
            mileageUnit = mileageUnit
        )
    }
}
