/*
 * Declares the suspending network calls for marketplace data: loading setup guides, loading the
 * transactions for a vin, and withdrawing one transaction by id and vin. Each call returns a
 * Result that carries either the data or a network error.
 */
package com.dorrabex.qualaza.marketplace.domain.remote

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.marketplace.domain.models.MarketplaceTransaction
import com.dorrabex.qualaza.marketplace.domain.models.SetupGuide

interface MarketplaceDataSource {

    suspend fun getSetupGuides(): Result<List<SetupGuide>, DataError.Network>

    suspend fun getMarketplaceTransactions(
        vin: String
    ): Result<List<MarketplaceTransaction>, DataError.Network>

    suspend fun withdrawMarketplaceTransaction(transactionId: String, vin:String): Result<Unit, DataError.Network>
}
