/*
 * Loads marketplace transactions once, when the view model is created, and exposes them as a
 * read-only state flow. The init coroutine marks the state as loading, reads the vin from the
 * first dashboard emission, fetches transactions for that vin, and ends loading whether the fetch
 * fails or succeeds.
 */
package com.dorrabex.qualaza.marketplace.presentation.marketplace

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.marketplace.domain.repository.MarketplaceRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class MarketplaceViewModel(
    private val dashboardRepository: DashboardRepository,
    private val marketplaceRepository: MarketplaceRepository
) : ViewModel() {

    private val _state = MutableStateFlow(MarketplaceState())
    val state = _state.asStateFlow()

    init {
        viewModelScope.launch {
            _state.update(isLoading = true)
            // A missing dashboard item or vin does not stop the fetch; an empty string is passed
            // instead.
            val vin = dashboardRepository.getMyDashboardData().first()?.vin ?: ""
            when (val result = marketplaceRepository.fetchMarketplaceTransactions(vin))
            {
                is Result.Error -> {
                    _state.update(isLoading = false)
                }
                is Result.Success -> {
                    _state.update(result.data, false)
                }
            }
        }
    }
}
