/*
 * Declares the marketplace repository. Fetches and withdrawals return a Result with a general
 * DataError, clearing reports only local errors, and stored transactions are read as Flows
 * instead.
 */
package com.dorrabex.qualaza.marketplace.domain.repository

import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.marketplace.domain.models.MarketplaceTransaction
import com.dorrabex.qualaza.marketplace.domain.models.SetupGuide
import kotlinx.coroutines.flow.Flow

interface MarketplaceRepository {
    suspend fun getSetupGuides(): Result<List<SetupGuide>, DataError>

    /**
     * Read as a Flow rather than fetched once; fetchMarketplaceTransactions is the call that takes
     * a vin and returns a Result.
     */
    fun getMarketplaceTransactions(): Flow<List<MarketplaceTransaction>>

    /**
     * The element type is nullable, so an id with no matching transaction can be emitted as null.
     */
    fun getMarketplaceTransactionById(transactionId: String): Flow<MarketplaceTransaction?>

    suspend fun fetchMarketplaceTransactions(vin: String): Result<List<MarketplaceTransaction>, DataError>

    suspend fun clearMarketplaceTransactions(): Result<Unit, DataError.Local>

    suspend fun withdrawMarketplaceTransaction(transactionId: String, vin: String) : Result<Unit, DataError>

    /**
     * Unlike the other calls, this returns a plain String with no Result wrapper, and latLng may
     * be null.
     */
    suspend fun getBuyUrl(token: String, productCode: String, language: String, vin: String, purchaseType: String, latLng: LatLng?) : String
}
