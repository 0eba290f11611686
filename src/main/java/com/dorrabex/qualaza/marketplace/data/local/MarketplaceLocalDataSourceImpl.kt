/*
 * Adapts a DAO of transaction entities to the domain's local data source. Inserts and clears wrap
 * DAO calls in try/catch and turn failures into Result errors. Reads return the DAO's flows,
 * mapped to domain models. Coroutine cancellation is always rethrown instead of being converted.
 */
package com.dorrabex.qualaza.marketplace.data.local

import android.database.sqlite.SQLiteFullException
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.domain.utils.asEmptyResult
import com.dorrabex.qualaza.marketplace.data.mappers.toMarketplaceTransaction
import com.dorrabex.qualaza.marketplace.data.mappers.toMarketplaceTransactionEntity
import com.dorrabex.qualaza.marketplace.domain.local.MarketplaceLocalDataSource
import com.dorrabex.qualaza.marketplace.domain.models.MarketplaceTransaction
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class MarketplaceLocalDataSourceImpl(
    private val marketplaceDao: MarketplaceDao
) : MarketplaceLocalDataSource {

    override suspend fun insertMarketplaceTransactions(
        marketplaceTransactions: List<MarketplaceTransaction>
    ): Result<Unit, DataError.Local> {
        return try {
            val marketPlaceTransactionEntities = marketplaceTransactions.map {
                it.toMarketplaceTransactionEntity()
            }
            marketplaceDao.insertMarketplaceTransactions(marketPlaceTransactionEntities)
            Result.Success(Unit).asEmptyResult()
        } catch (e: CancellationException) {
            throw e
        } catch (e: SQLiteFullException) {
            e.printStackTrace()
            Result.Error(DataError.Local.DiskFull)
        } catch (e: Exception) {
            e.printStackTrace()
            // Other exceptions from mapping or inserting are reported as Unknown.
            Result.Error(DataError.Local.Unknown)
        }
    }

    override suspend fun clearMarketPlaceTransactions(): Result<Unit, DataError.Local> {
        return try {
            marketplaceDao.clearMarketplaceTransactions()
            Result.Success(Unit).asEmptyResult()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            // Clear failures are reported as Unknown.
            Result.Error(DataError.Local.Unknown)
        }
    }

    override fun getMarketplaceTransactions(): Flow<List<MarketplaceTransaction>> {
        // The mapping runs on every emission, so each DAO update re-maps the whole list. An empty
        // table emits an empty list.
        return marketplaceDao.getMarketplaceTransactions().map { marketPlaceTransactionEntities ->
            marketPlaceTransactionEntities.map { it.toMarketplaceTransaction() }
        }
    }

    override fun getMarketplaceTransactionById(
        transactionId: String
    ): Flow<MarketplaceTransaction?> {
        // A null entity, as when no row has this id, stays null instead of being mapped.
        return marketplaceDao.getMarketplaceTransactionById(transactionId).map {
            it?.toMarketplaceTransaction()
        }
    }
}
