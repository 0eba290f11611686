/*
 * Backs the marketplace screens: it keeps the marketplace transactions grouped by VIN, the
 * ownerships for those VINs, the favourite dealers and the purchase history, and exposes each as
 * LiveData. The init block starts two long-running flow collectors, then requests a homepage
 * refresh and a history download. Each transaction emission rebuilds transactionList and
 * transactionMap, which getRelatedTransaction, getRelatedTransactionDetails and setStatusNewToHide
 * read later. Callers set selectedTransaction before calling setStatusNewToHide; loadUrl sets
 * transactionToBuy and fills url.
 */
package qualaza.lamborghini.ui.marketplace.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import qualaza.lamborghini.core.data.MarketPlaceRepository
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.transaction.Transaction
import qualaza.lamborghini.core.domain.entities.transaction.TransactionStatus
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.domain.repository.dealer.DealerRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.user.UserRepository
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences
import qualaza.lamborghini.core.model.network.DealerEntity
import qualaza.lamborghini.core.networking.getCurrentEndpoint
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.getAppLanguage

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.ByteArrayInputStream
import java.io.InputStream
import java.net.URL

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class MarketplaceViewModel @Inject constructor(
private val userRepository: UserRepository,
private val ownershipRepository: OwnershipRepository,
private val marketPlaceRepository: MarketPlaceRepository,
private val dealerRepository: DealerRepository,
useCaseGetUserPreferences: UseCaseGetUserPreferences,
                             @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Holds the whole downloaded PDF as an in-memory stream, so readers never touch the network
     * connection.
     */
    private val _pdfStream = MutableLiveData<InputStream>()
    private val _pdfError = MutableLiveData<Boolean>()
    private val _transactionsHistory = MutableLiveData<List<Transaction>>()
    private val _transactionUpdateSuccess = MutableLiveData<Event<Transaction>>()
    private val _transactionUpdateError = MutableLiveData<Event<Transaction>>()
    private val _ownerships = MutableLiveData<List<Ownership>>()
    /**
     * Empty until the transaction flow first emits; holds only transactions whose status passes
     * showInMarketplaceServices.
     */
    private var transactionList = emptyList<Transaction>()
    val lengthSystem: LengthSystem
    var url: String = ""
    var selectedVin = ""
    /**
     * Keyed by VIN, with a null VIN stored under the key "". Each value lists every filtered
     * transaction that shares that VIN.
     */
    var transactionMap = HashMap<String, List<Transaction>>()
    var selectedTransaction: Transaction? = null
    var transactionToBuy: Transaction? = null
    private val _favDealers = MutableLiveData<List<DealerEntity>>()
    private val _showSetupGuide = MutableLiveData<Boolean>()
    var savedDealer: DealerEntity? = null

    init {
        // Read once at construction, so later preference changes do not reach this value.
        lengthSystem = useCaseGetUserPreferences.execute().lengthSystem

        viewModelScope.launch {
            marketPlaceRepository.getAllTransactionFlow().collect { result ->
                transactionList = emptyList()
                transactionMap = HashMap()

                transactionList = result.filter { it.status.showInMarketplaceServices() }
                transactionList.forEach { transaction ->
                    val key = transaction.vin ?: ""
                    // For example, A(vin X), B(vin X) and C(vin Y) give X→[A,B] and Y→[C]. The
                    // list is rebuilt for each transaction, so a repeated VIN writes the same list
                    // again.
                    transactionMap[key] =
                        transactionList.filter { transaction.vin == it.vin }
                }

                val vinList = transactionMap.keys.toList()
                // Keys are non-null strings, so ownerships with no vehicle or a null VIN never
                // match and are dropped.
                _ownerships.postValue(ownershipRepository.getOwnershipList().filter {
                    vinList.contains(it.vehicle?.vin)
                })
            }
        }
        viewModelScope.launch {
            dealerRepository.getFavouriteDealersFlow().collect { result ->
                if (result is Result.Success) {
                    // Other result kinds are ignored, which leaves the previous dealer list in
                    // place.
                    _favDealers.postValue(result.data!!)
                } else if (result is Result.Failed) {
                    _favDealers.postValue(ArrayList())
                }
            }
        }
        // Runs after both collectors are launched; its result is only checked for failure and
        // logged.
        reDownloadTransactions()
        downloadTransactionsHistory()
    }

    fun getPdfStream(): LiveData<InputStream> = _pdfStream
    fun getPdfError(): LiveData<Boolean> = _pdfError
    fun getTransactionsHistory(): LiveData<List<Transaction>> = _transactionsHistory
    fun getTransactionUpdateSuccess(): LiveData<Event<Transaction>> = _transactionUpdateSuccess
    fun getTransactionUpdateError(): LiveData<Event<Transaction>> = _transactionUpdateError
    fun getOwnership(): LiveData<List<Ownership>> = _ownerships
    fun getFavDealers(): LiveData<List<DealerEntity>> = _favDealers
    fun getShowSetupGuide(): LiveData<Boolean> = _showSetupGuide

    fun getOwnershipByVin(vin: String): Ownership? = ownershipRepository.getOwnershipByVin(vin)

    /**
     * Collects other VINs offering the same product in a buyable-detail status, removes
     * duplicates, and maps them to ownerships. VINs with no ownership are dropped. For example,
     * product P on vins X, Y, Y with vin=X gives the ownership of Y once.
     */
    fun getRelatedTransaction(produtCode: String, vin: String) =
        transactionList
            .filter { it.vin != vin && it.productCode == produtCode && it.status.showDetailPriceToBuy() }
            .mapNotNull { it.vin }
            .distinct()
            .mapNotNull { ownershipRepository.getOwnershipByVin(it) }

    /**
     * Throws NoSuchElementException when no transaction matches, so callers must only pass a vin
     * and code taken from transactionList.
     */
    fun getRelatedTransactionDetails(produtCode: String, vin: String) =
        transactionList
            .first { it.vin == vin && it.productCode == produtCode && it.status.showDetailPriceToBuy() }

    /**
     * transactionToBuy is set at once, but url is filled later in the coroutine. Until then url
     * still holds "" or the previous value. The context parameter, not the injected one, selects
     * the endpoint.
     */
    fun loadUrl(context: Context, transaction: Transaction) {
        transactionToBuy = transaction
        viewModelScope.launch {
            val user = userRepository.getUser()
            val endpoint = getCurrentEndpoint(context).quixMarketplaceBaseUrl
            // BUYABLE maps to PURCHASE; every other status maps to RENEW.
            val purchaseType =
                if (transaction.status == TransactionStatus.BUYABLE) "PURCHASE" else "RENEW"
            // When there is no user or token, the token parameter is sent empty.
            url = endpoint + "/unicapay/user-info?token=${user?.marketplaceToken ?: ""}" +
                    "&prodottoId=${transaction.productCode}&lang=${getAppLanguage().lowercase()}" +
                    "&platform=android&vin=${transaction.vin}&purchaseType=$purchaseType"
        }
    }

    fun getPdfDocStream(pdfUrl: String) {
        // The document is read on IO, but LiveData.setValue must run on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val docStream: InputStream? =
                    URL(pdfUrl).openStream().use { ByteArrayInputStream(it.readBytes()) }
                withContext(Dispatchers.Main) {
                    if (docStream != null) _pdfStream.setValue(docStream)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _pdfError.setValue(true)
                }
            }
        }
    }

    fun updateDealer(dealer: DealerEntity) {
        viewModelScope.launch {
            dealerRepository.updateDealer(dealer)
        }
    }

    fun reDownloadTransactions() {
        viewModelScope.launch {
            val result = marketPlaceRepository.getHomepageTransactionsList()
            if (result is Result.Failed) {
                Timber.e("error reDownloadTransactions")
            }
        }
    }

    /**
     * A null transaction does nothing. On success the history is downloaded again, so the list
     * shows the change.
     */
    fun updateTransaction(transaction: Transaction?) {
        if (transaction != null) {
            viewModelScope.launch {
                val result = marketPlaceRepository.updateTransaction(transaction)
                if (result is Result.Success) {
                    // setValue is allowed because viewModelScope runs on the main dispatcher.
                    _transactionUpdateSuccess.setValue(Event(transaction))
                    downloadTransactionsHistory()
                } else if (result is Result.Failed) {
                    _transactionUpdateError.setValue(Event(transaction))
                }
            }
        }
    }

    fun downloadTransactionsHistory() {
        viewModelScope.launch {
            val result = marketPlaceRepository.getTransactionsList()
            if (result is Result.Success) {
                // Newest purchase first.
                _transactionsHistory.setValue(result.data!!.sortedByDescending { it.purchasedDate })
            } else {
                _transactionsHistory.setValue(emptyList())
            }
        }
    }

    fun setStatusNewToHide() {
        val preferences =
            context.getSharedPreferences("PREFERENCE_TRANSACTIONS", Context.MODE_PRIVATE)

        // The stored flag is keyed by product code alone; with no selection the key becomes "".
        preferences.edit().putBoolean(selectedTransaction?.productCode ?: "", true).apply()
        // In memory, only transactions under the selected VIN with the same product code are
        // marked.
        transactionMap[selectedTransaction?.vin ?: ""]?.forEach {
            if (it.productCode == selectedTransaction?.productCode) {
                it.hideNewStatus = true
            }
        }
    }

    fun checkSetupGuideContent(productCode: String) {
        viewModelScope.launch {
            val setupGuide = marketPlaceRepository.getSetupGuide(productCode)
            // True only when a guide exists and has at least one news section.
            _showSetupGuide.postValue(setupGuide != null && setupGuide!!.newsSections.isNotEmpty())
        }
    }
}
