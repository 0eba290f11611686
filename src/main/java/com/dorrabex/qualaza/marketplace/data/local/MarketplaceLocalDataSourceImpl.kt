package com.dorrabex.qualaza.marketplace.data.local

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.domain.utils.asEmptyResult
import com.dorrabex.qualaza.marketplace.data.mappers.toMarketplaceTransaction
import com.dorrabex.qualaza.marketplace.data.mappers.toMarketplaceTransactionEntity
import com.dorrabex.qualaza.marketplace.domain.local.MarketplaceLocalDataSource
import com.dorrabex.qualaza.marketplace.domain.models.MarketplaceTransaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class MarketplaceLocalDataSourceImpl(
    private val marketplaceDao: MarketplaceDao
) : MarketplaceLocalDataSource {

    override suspend fun insertMarketplaceTransactions(
        marketplaceTransactions: List<MarketplaceTransaction>
    ): Result<Unit, DataError.Local> {
        return try {
            // Mapping runs inside the try, so a failed conversion returns an Error instead of
            // throwing.
            val marketPlaceTransactionEntities = marketplaceTransactions.map {
                it.toMarketplaceTransactionEntity()
            }
            marketplaceDao.insertMarketplaceTransactions(marketPlaceTransactionEntities)
            Result.Success(Unit).asEmptyResult()
        } catch (e: Exception) {
            e.printStackTrace()
            // Every exception from mapping or inserting is reported as DiskFull, whatever its
            // cause.
            Result.Error(DataError.Local.DiskFull)
        }
    }

    override suspend fun clearMarketPlaceTransactions(): Result<Unit, DataError.Local> {
        return try {
            marketplaceDao.clearMarketplaceTransactions()
            Result.Success(Unit).asEmptyResult()
        } catch (e: Exception) {
            e.printStackTrace()
            // Clear failures are reported as Unknown, unlike insert failures.
            Result.Error(DataError.Local.Unknown)
        }
    }

    override fun getMarketplaceTransactions(): Flow<List<MarketplaceTransaction>> {
        // Each list the DAO emits is converted again, and an empty list stays empty.
        return marketplaceDao.getMarketplaceTransactions().map { marketPlaceTransactionEntities ->
            marketPlaceTransactionEntities.map { it.toMarketplaceTransaction() }
        }
    }

    override fun getMarketplaceTransactionById(
        transactionId: String
    ): Flow<MarketplaceTransaction?> {
        // A missing row emits null instead of failing the flow.
        return marketplaceDao.getMarketplaceTransactionById(transactionId).map {
            it?.toMarketplaceTransaction()
        }
    }
}
