package com.dorrabex.qualaza.value_your_lambo.domain.repository

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.value_your_lambo.domain.models.SellRequest

/**
 * Repository to handle the "Sell You Lamborghini" operations.
 */
interface ValueYourLamboRepository {
    /**
     * Retrieves the list of sell requests that the user has performed.
     * @return A [Result] containing a list of [SellRequest] on success,
     *  or a [DataError.Network] indicating the source of the error on failure.
     */
    suspend fun getSellRequests(): Result<List<SellRequest>, DataError.Network>

    /**
     * Sends a new sell request to the server.
     * @param vin The Vehicle Identification Number of the car.
     * @param dealerId The ID of the dealer to contact.
     * @param desiredPrice The price the user desires.
     * @param desiredPriceCurrency The currency of the desired price (e.g., "EUR", "USD").
     * @param mileage The current mileage of the car.
     * @param mileageUnit The unit of measurement for mileage (e.g., "km", "mi").
     * @return A [Result] indicating success or a [DataError.Network] indicating the source of the
     * error on failure.
     */
    suspend fun sendSellRequest(
        vin: String,
        dealerId: String,
        desiredPrice: String,
        desiredPriceCurrency: String,
        mileage: String,
        mileageUnit: String
    ): Result<Unit, DataError.Network>
}
