/*
 * Adds a partial update to the marketplace state flow, where only the arguments that are passed
 * replace fields.
 */
package com.dorrabex.qualaza.marketplace.presentation.marketplace

import com.dorrabex.qualaza.marketplace.domain.models.MarketplaceTransaction

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<MarketplaceState>.update(
    marketplaceTransactions: List<MarketplaceTransaction>? = null,
    isLoading: Boolean? = null
) {
    // Null means keep the field, so update(isLoading = true) leaves the transaction list
    // unchanged; the update lambda applies the copy atomically against the latest state.
    update { currentState ->
        currentState.copy(
            marketplaceTransactions = marketplaceTransactions
                ?: currentState.marketplaceTransactions,
            isLoading = isLoading ?: currentState.isLoading
        )
    }
}
