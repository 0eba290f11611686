/*
 * Loads marketplace transactions from a network service and maps each response entity into a
 * domain Transaction, including its related transactions. Results come back as Result values or as
 * nullable returns. Only the homepage fetch publishes into the state flow, so collectors of
 * getAllTransactionFlow see the latest homepage snapshot. updateTransaction refreshes that flow
 * after a successful withdrawal, and logout clears it. Lookups by id or product code fetch a list
 * from the server on every call rather than reading the flow.
 */
package qualaza.lamborghini.core.data

import qualaza.lamborghini.core.domain.entities.transaction.Transaction
import qualaza.lamborghini.core.domain.entities.transaction.TransactionMapper
import qualaza.lamborghini.core.domain.entities.transaction.TransactionStatus
import qualaza.lamborghini.core.model.network.News
import qualaza.lamborghini.core.model.network.TransactionEntity
import qualaza.lamborghini.core.networking.getErrorFromResponse
import qualaza.lamborghini.core.networking.services.MarketPlaceTransactions
import qualaza.lamborghini.core.utils.Exceptions
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.getAppLanguageForServer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import timber.log.Timber
import java.net.HttpURLConnection
import javax.inject.Inject

class MarketPlaceRepositoryIml @Inject constructor(
    private val transactionMapper: TransactionMapper,
    private val marketPlaceTransactions: MarketPlaceTransactions,
) : MarketPlaceRepository {

    /**
     * Starts empty and holds the last homepage list, replaced whole on each fetch; as a StateFlow
     * it skips re-notifying collectors when an equal list is set again.
     */
    private val allTransactionFlow = MutableStateFlow<List<Transaction>>(emptyList())
    /**
     * New collectors receive the current value at once, and callers cannot write to the flow
     * through this view.
     */
    override fun getAllTransactionFlow(): SharedFlow<List<Transaction>> =
        allTransactionFlow.asSharedFlow()

    override fun logout() {
        allTransactionFlow.value = listOf()
    }

    /**
     * A failed call and a missing body both give an empty list, so callers cannot tell an error
     * from having no transactions.
     */
    override suspend fun getLastTransactionByVin(vin: String): List<Transaction> {
        val response = marketPlaceTransactions.getLastTransactionByVin(vin)
        if (response.isSuccessful && response.body() != null) {
            return response.body()!!.map {
                mapTransaction(it)
            }
        }
        return listOf()
    }

    override suspend fun getTransactionsList(): Result<List<Transaction>> {
        val response = marketPlaceTransactions.getTransactionsList()
        return if (response.isSuccessful && response.body() != null) {
            val mapped = response.body()!!.map {
                mapTransaction(it)
            }
            Result.Success(mapped)
        } else {
            // The failure message is taken from the error body of the response.
            Result.Failed(java.lang.Exception(response.getErrorFromResponse().message))
        }
    }

    override suspend fun getHomepageTransactionsList(): Result<List<Transaction>> {
        val response = marketPlaceTransactions.getLastTransactionsForAllVehicles()
        return if (response.isSuccessful && response.body() != null) {
            val mapped = response.body()!!.map {
                mapTransaction(it)
            }
            allTransactionFlow.emit(mapped)
            Result.Success(mapped)
        } else {
            Timber.e("getHomepageTransactionsList||$response")
            // Clearing on failure keeps collectors from still showing the previous list.
            allTransactionFlow.emit(listOf())
            // 401/403 mean the session is no longer valid
            if (response.code() == 403 || response.code() == 401) {
                Result.Failed(Exceptions.SessionExpiredException())
            } else {
                // Every other failure is reported with the same fixed message.
                Result.Failed(Throwable("GENERIC_ERROR"))
            }
        }
    }

    override suspend fun getExpiredTransactionById(id: String): Transaction? {
        val response = marketPlaceTransactions.getLastTransactionsForAllVehicles()
        return if (response.isSuccessful && response.body() != null) {
            // Takes the first entity with the given id whose status is either EXPIRED or EXPIRING;
            // only that one entity is mapped.
            response.body()!!.firstOrNull {
                (TransactionStatus.EXPIRED.value == it.status && id == it.transactionId)
                        || (TransactionStatus.EXPIRING.value == it.status && id == it.transactionId)
            }?.let { mapTransaction(it) }
        } else {
            Timber.i("getExpiredTransactionById||null")
            null
        }
    }

    override suspend fun getTransactionByProductCode(id: String?): Transaction? {
        val response = marketPlaceTransactions.getLastTransactionsForAllVehicles()
        return if (response.isSuccessful && response.body() != null) {
            response.body()!!.firstOrNull {
                // Compares case-insensitively; if both id and productCode are null, null == null
                // is true, so a null id matches the first entity without a product code.
                it.productCode?.lowercase() == id?.lowercase()
            }?.let { mapTransaction(it) }
        } else {
            null
        }
    }

    override suspend fun getActivatedTransactionById(id: String): Transaction? {
        val response = marketPlaceTransactions.getTransactionsList()
        return if (response.isSuccessful && response.body() != null) {
            response.body()!!.firstOrNull {
                // Searches the full transactions list, not the homepage list, and accepts only
                // ACTIVE status.
                TransactionStatus.ACTIVE.value == it.status && id == it.transactionId
            }?.let { mapTransaction(it) }
        } else {
            Timber.i("getActivatedTransactionById||null")
            null
        }
    }

    private fun mapTransaction(transactionEntity: TransactionEntity): Transaction {
        // After mapping, related is never null: a missing related list becomes empty, and each
        // entry goes through mapRelatedToTransaction.
        return transactionMapper.mapTo(transactionEntity).also {
            it.related = transactionEntity.related?.map { rel ->
                transactionMapper.mapRelatedToTransaction(rel)
            } ?: emptyList()
        }
    }

    override suspend fun updateTransaction(transaction: Transaction): Result<Boolean> {
        val transactionId = transaction.transactionId
        return if (transactionId != null) {
            val response = marketPlaceTransactions.putTransactionInWithdrawal(transactionId)
            // Only exactly 204 counts as success, so any other 2xx code is treated as a failure.
            if (HttpURLConnection.HTTP_NO_CONTENT == response.code()) {
                // Its result is ignored; the call is made only so that allTransactionFlow reflects
                // the withdrawal.
                getHomepageTransactionsList()
                Result.Success(true)
            } else {
                Result.Failed(
                    java.lang.Exception(
                        response.getErrorFromResponse().message
                    )
                )
            }
        } else {
            // Without an id no request is sent.
            Result.Failed(java.lang.Exception())
        }
    }

    override suspend fun getSetupGuide(productCode: String): News? {
        val response = marketPlaceTransactions.getSetupGuide(getAppLanguageForServer(), productCode)
        // A null body or an empty listNews gives null; otherwise the first news item is returned,
        // fetched in the app's server language.
        return if (response.isSuccessful && response.body()?.listNews?.isNotEmpty() == true) {
            response.body()!!.listNews.firstOrNull()
        } else
            null
    }
}
