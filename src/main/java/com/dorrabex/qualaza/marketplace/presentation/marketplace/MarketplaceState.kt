/*
 * Holds the marketplace screen state: the transaction list, empty by default, and a loading flag,
 * false by default.
 */
package com.dorrabex.qualaza.marketplace.presentation.marketplace

import com.dorrabex.qualaza.marketplace.domain.models.MarketplaceTransaction

data class MarketplaceState(
    val marketplaceTransactions: List<MarketplaceTransaction> = emptyList(),
    val isLoading: Boolean = false
)
