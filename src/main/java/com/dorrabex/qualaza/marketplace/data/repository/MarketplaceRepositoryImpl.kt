/*
 * Keeps marketplace transactions in a local store in sync with a remote source. Readers observe
 * the local flows, while fetch and withdraw call the remote source and, on success, replace the
 * local rows by clearing and then inserting. Any failed step is returned as Result.Error carrying
 * that step's own error. The class also builds a purchase URL from the current endpoint and passes
 * setup-guide requests straight to the remote source.
 */
package com.dorrabex.qualaza.marketplace.data.repository

import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.core.data.networking.utils.getCurrentEndpoint
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.marketplace.domain.local.MarketplaceLocalDataSource
import com.dorrabex.qualaza.marketplace.domain.models.MarketplaceTransaction
import com.dorrabex.qualaza.marketplace.domain.models.SetupGuide
import com.dorrabex.qualaza.marketplace.domain.remote.MarketplaceDataSource
import com.dorrabex.qualaza.marketplace.domain.repository.MarketplaceRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

class MarketplaceRepositoryImpl(
    private val marketplaceDataSource: MarketplaceDataSource,
    private val marketplaceLocalDataSource: MarketplaceLocalDataSource,
) : MarketplaceRepository {

    override fun getMarketplaceTransactions(): Flow<List<MarketplaceTransaction>> {
        // Null emissions from the local source are skipped, so collectors only ever receive a
        // list.
        return marketplaceLocalDataSource.getMarketplaceTransactions().filterNotNull()
    }

    override suspend fun fetchMarketplaceTransactions(vin: String): Result<List<MarketplaceTransaction>, DataError> {
        return when (val response = marketplaceDataSource.getMarketplaceTransactions(vin)) {
            is Result.Error -> Result.Error(response.error)
            is Result.Success -> {
                // The local clear runs only after the remote call succeeds, so a network error
                // leaves the cached rows untouched. If the clear succeeds but the insert then
                // fails, the store stays empty and the insert's error is returned.
                when (val clear = marketplaceLocalDataSource.clearMarketPlaceTransactions()) {
                    is Result.Error -> Result.Error(clear.error)
                    is Result.Success -> {
                        when (val insert = marketplaceLocalDataSource.insertMarketplaceTransactions(response.data)) {
                            is Result.Error -> Result.Error(insert.error)
                            is Result.Success -> Result.Success(response.data)
                        }
                    }
                }
            }
        }
    }

    override fun getMarketplaceTransactionById(transactionId: String): Flow<MarketplaceTransaction?> {
        return marketplaceLocalDataSource.getMarketplaceTransactionById(transactionId)
    }

    override suspend fun clearMarketplaceTransactions(): Result<Unit, DataError.Local> {
        return marketplaceLocalDataSource.clearMarketPlaceTransactions()
    }

    override suspend fun withdrawMarketplaceTransaction(transactionId: String, vin: String): Result<Unit, DataError> {
        return when(val withdraw = marketplaceDataSource.withdrawMarketplaceTransaction(transactionId, vin)) {
            is Result.Error -> Result.Error(withdraw.error)
            is Result.Success -> {
                // The refresh result is discarded, so the withdrawal still reports success even if
                // the refetch or local replace fails.
                fetchMarketplaceTransactions(vin)
                Result.Success(withdraw.data)
            }
        }
    }

    override suspend fun getBuyUrl(
        token: String,
        productCode: String,
        language: String,
        vin: String,
        purchaseType: String,
        latLng: LatLng?
    ): String {
        return buildString {
            append("${getCurrentEndpoint().quixMarketplaceBaseUrl}/unicapay/user-info")
            append("?token=")
            append(token)
            append("&prodottoId=")
            append(productCode)
            append("&lang=")
            append(language)
            append("&platform=android")
            append("&vin=")
            append(vin)
            append("&purchaseType=")
            append(purchaseType)
            // The coordinates are added only when latLng is non-null, as Double text, for example
            // "&lat=45.0&lng=9.0" after the purchaseType parameter.
            latLng?.let {
                append("&lat=")
                append(latLng.latitude)
                append("&lng=")
                append(latLng.longitude)
            }
        }
    }

    override suspend fun getSetupGuides(): Result<List<SetupGuide>, DataError> {
        // Nothing is cached locally here; the remote result is returned unchanged.
        return marketplaceDataSource.getSetupGuides()
    }
}
