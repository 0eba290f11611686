/*
 * Declares the marketplace transaction operations, which include suspend lookups, list fetches
 * wrapped in Result, a SharedFlow of all transactions for observers, a setup-guide lookup and
 * logout.
 */
package qualaza.lamborghini.core.data

import qualaza.lamborghini.core.domain.entities.transaction.Transaction
import qualaza.lamborghini.core.model.network.News
import qualaza.lamborghini.core.utils.Result

import kotlinx.coroutines.flow.SharedFlow

interface MarketPlaceRepository {
    suspend fun updateTransaction(transaction: Transaction): Result<Boolean>
    /**
     * Returns a plain list rather than a Result, unlike the two other list fetches.
     */
    suspend fun getLastTransactionByVin(vin: String): List<Transaction>
    suspend fun getHomepageTransactionsList(): Result<List<Transaction>>
    suspend fun getTransactionsList(): Result<List<Transaction>>
    /**
     * This is not suspend; callers collect the returned shared stream to observe updates.
     */
    fun getAllTransactionFlow(): SharedFlow<List<Transaction>>
    suspend fun getActivatedTransactionById(id: String): Transaction?
    suspend fun getExpiredTransactionById(id: String): Transaction?
    suspend fun getTransactionByProductCode(id: String?): Transaction?
    suspend fun getSetupGuide(productCode: String): News?
    fun logout()
}
