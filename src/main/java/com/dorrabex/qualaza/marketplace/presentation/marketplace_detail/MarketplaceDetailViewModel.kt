/*
 * Shows one marketplace transaction and the setup guide for its chosen product code, and builds
 * the purchase link for it. The init block keeps three values current from repository flows: the
 * vin, the favorite dealer in the state, and the marketplace token. loadMarketplaceTransaction
 * needs the vin, so it waits briefly for it. It then refreshes the transactions and follows the
 * chosen one, passing each emission to getSetupGuideAndUpdateState. selectProductCode changes the
 * selection by hand, and getBuyUrl reads the vin, the token and the state when it is called.
 */
package com.dorrabex.qualaza.marketplace.presentation.marketplace_detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.core.domain.language.LanguageIsoCode
import com.dorrabex.qualaza.core.domain.local.GeolocationDataSource
import com.dorrabex.qualaza.core.domain.phrase.TranslationsRepository
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.dealer.domain.repository.DealerRepository
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.marketplace.domain.models.MarketplaceTransaction
import com.dorrabex.qualaza.marketplace.domain.models.MarketplaceTransactionStatus
import com.dorrabex.qualaza.marketplace.domain.repository.MarketplaceRepository
import com.dorrabex.qualaza.profile.domain.repository.UserRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

class MarketplaceDetailViewModel(
    private val marketplaceRepository: MarketplaceRepository,
    private val dashboardRepository: DashboardRepository,
    private val dealerRepository: DealerRepository,
    private val translationsRepository: TranslationsRepository,
    private val userRepository: UserRepository,
    private val geolocationDataSource: GeolocationDataSource
) : ViewModel() {

    private val _state = MutableStateFlow(MarketplaceDetailState())
    val state: StateFlow<MarketplaceDetailState> = _state.asStateFlow()

    /**
     * Holds the running load, so a new load cancels the old one and only one transaction is
     * followed at a time.
     */
    private var loadJob: Job? = null
    /**
     * Stays empty until the dashboard emits data with a vin; a null dashboard value sets it back
     * to empty.
     */
    private var vin: String = ""
    private var marketplaceToken: String = ""

    init {
        viewModelScope.launch {
            dashboardRepository.getMyDashboardData().collectLatest {
                vin = it?.vin ?: ""
                val favoritesDealer = dealerRepository.getCachedFavoriteSalesDealer()
                // A null cached dealer keeps the earlier favorite rather than clearing it.
                _state.update { it.copy(favoriteDealer = favoritesDealer ?: it.favoriteDealer) }
            }
        }

        viewModelScope.launch {
            userRepository.getUserData().collectLatest {
                marketplaceToken = it.marketplaceToken ?: ""
            }
        }
    }

    fun loadMarketplaceTransaction(transactionId: String) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // Give the dashboard data a short time to provide the vin.
            repeat(5) {
                // This waits at most 5 × 400 = 2000 ms. Once the vin arrives, the remaining turns
                // of the loop skip the delay.
                if (vin.isEmpty()) delay(400)
            }
            if (vin.isEmpty()) return@launch

            marketplaceRepository.fetchMarketplaceTransactions(vin).let { result ->
                if (result is Result.Success) {
                    // collectLatest keeps the job running, so each later emission of this
                    // transaction runs the state update again. A null emission leaves the state as
                    // it is.
                    marketplaceRepository.getMarketplaceTransactionById(transactionId).collectLatest { transaction ->
                        if (transaction != null) {
                            getSetupGuideAndUpdateState(transaction)
                        }
                    }
                }
            }
        }
    }

    private suspend fun getSetupGuideAndUpdateState(transaction: MarketplaceTransaction) {
        // Keep one transaction per product code from the transaction and its relatedTransactions
        val distinctProductCodeTransactions = (listOf(transaction) + (transaction.relatedTransactions ?: emptyList()))
        // distinctBy keeps the first transaction for each code, so the main transaction wins. For
        // example, codes A, B, A give A and B, a size of 2, and no selection.
        val uniqueTransactions = distinctProductCodeTransactions.distinctBy { it.productCode }

        // Default Logic:
        // Only one code -> select it.
        // Several codes -> select none.
        val firstAvailableProductCode = uniqueTransactions.firstOrNull()?.productCode
        val selectedProductCode = if (uniqueTransactions.size <= 1) firstAvailableProductCode else null

        // Update the state immediately, before the setup guide is fetched.
        val setupGuidePreviouslyFetched = _state.value.setupGuide != null && _state.value.selectedProductCode == selectedProductCode
        _state.update {
            it.copy(
                marketplaceTransaction = transaction,
                selectedProductCode = selectedProductCode,
                setupGuide = if (selectedProductCode == null) null else it.setupGuide // Reset setup guide when no product code is selected
            )
        }
        println("marketplace relatedTransactions = ${transaction.relatedTransactions?.size} -> ${transaction.relatedTransactions}")

        /* Fetch the setup guide and update the state. */
        println("marketplace productCode: $selectedProductCode")

        if (selectedProductCode == null || setupGuidePreviouslyFetched) return

        marketplaceRepository.getSetupGuides().let { setupGuideResult ->
            if (setupGuideResult is Result.Success) {
                // If no guide matches the code, find gives null and the state's guide is cleared.
                val setupGuide = setupGuideResult.data.find { it.productCode == selectedProductCode }
                // Update the state with the matching setup guide.
                _state.update(setupGuide = setupGuide)
                println("marketplace setupGuide = ${_state.value.setupGuide?.title}")
            }
        }
    }

    fun selectProductCode(productCode: String) {
        // The old guide is cleared at once, so the guide for the previous code is never shown
        // under the new one.
        _state.update { it.copy(selectedProductCode = productCode, setupGuide = null) }
        viewModelScope.launch {
            marketplaceRepository.getSetupGuides().let { setupGuideResult ->
                if (setupGuideResult is Result.Success) {
                    val setupGuide = setupGuideResult.data.find { it.productCode == productCode }
                    // The result is applied only if the selection has not changed while the fetch
                    // ran. A quicker later choice or a transaction update is therefore not
                    // overwritten by a stale guide.
                    _state.update { if (it.selectedProductCode == productCode) it.copy(setupGuide = setupGuide) else it }
                }
            }
        }
    }

    suspend fun getBuyUrl(): String {
        // A failed position lookup sends no coordinates rather than failing the link.
        val currentLatLng = when (val position = geolocationDataSource.getCurrentPosition()) {
            is Result.Success -> position.data
            is Result.Error -> null
        }
        // An empty current language falls back to the English ISO code.
        val language = (translationsRepository.currentLanguage as StateFlow<String>).value.ifEmpty { LanguageIsoCode.EN.isoCode }
        val activeProductCode = state.value.selectedProductCode ?: ""
        // Any status other than BUYABLE, including no transaction at all, is sent as "RENEW". With
        // no selected code, the product code is sent as an empty string.
        return marketplaceRepository.getBuyUrl(
            token = marketplaceToken,
            productCode = activeProductCode,
            language = translationsRepository.getTelemetryLanguage(language),
            vin = vin,
            purchaseType = if (state.value.marketplaceTransaction?.status == MarketplaceTransactionStatus.BUYABLE) "PURCHASE" else "RENEW",
            latLng = currentLatLng
        )
    }
}
