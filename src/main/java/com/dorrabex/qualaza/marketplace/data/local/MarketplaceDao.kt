/*
 * Declares the Room contract for the marketplace_transactions cache: insert a batch of rows, watch
 * all rows or one row by transactionId as Flows, and delete every row.
 */
package com.dorrabex.qualaza.marketplace.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface MarketplaceDao {

    /**
     * ABORT makes a row that clashes with an existing key fail the whole call, rather than
     * replacing or skipping the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertMarketplaceTransactions(marketplaceTransactions: List<MarketplaceTransactionEntity>)

    @Query("SELECT * FROM marketplace_transactions")
    fun getMarketplaceTransactions(): Flow<List<MarketplaceTransactionEntity>>

    @Query("SELECT * FROM marketplace_transactions WHERE transactionId = :transactionId LIMIT 1")
    fun getMarketplaceTransactionById(transactionId: String): Flow<MarketplaceTransactionEntity?>

    @Query("DELETE FROM marketplace_transactions")
    suspend fun clearMarketplaceTransactions()
}
