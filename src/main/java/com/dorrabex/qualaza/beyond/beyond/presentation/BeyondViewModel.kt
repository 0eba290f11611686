/*
 * Loads marketplace data as soon as the view model is created: it reads the first dashboard
 * emission and, if it has a vin, fetches marketplace transactions for that vin.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.marketplace.domain.repository.MarketplaceRepository
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class BeyondViewModel(
    private val marketplaceRepository: MarketplaceRepository,
    private val dashboardRepository: DashboardRepository
) : ViewModel() {
    init {
        viewModelScope.launch {
            // firstOrNull takes one emission and stops collecting; an empty flow or a null vin
            // skips the fetch.
            dashboardRepository.getMyDashboardData().firstOrNull()?.let {
                it.vin?.let {
                    marketplaceRepository.fetchMarketplaceTransactions(it)
                }
            }
        }
    }
}
