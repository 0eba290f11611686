/*
 * Declares local storage for marketplace transactions. Reads return Flows, so a collector can
 * observe the whole list or a single transaction by id. Inserting and clearing are suspending
 * calls that report success or a DataError.Local through Result.
 */
package com.dorrabex.qualaza.marketplace.domain.local

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.marketplace.domain.models.MarketplaceTransaction
import kotlinx.coroutines.flow.Flow

interface MarketplaceLocalDataSource {
    fun getMarketplaceTransactions(): Flow<List<MarketplaceTransaction>>
    fun getMarketplaceTransactionById(transactionId: String): Flow<MarketplaceTransaction?>
    suspend fun insertMarketplaceTransactions(marketplaceTransactions: List<MarketplaceTransaction>): Result<Unit, DataError.Local>
    suspend fun clearMarketPlaceTransactions(): Result<Unit, DataError.Local>
}
