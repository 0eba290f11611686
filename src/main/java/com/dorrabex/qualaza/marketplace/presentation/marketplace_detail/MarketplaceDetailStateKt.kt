@file:JvmName("MarketplaceDetailStateKt")

package com.dorrabex.qualaza.marketplace.presentation.marketplace_detail

import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.marketplace.domain.models.MarketplaceTransaction
import com.dorrabex.qualaza.marketplace.domain.models.SetupGuide
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Null arguments keep the current value of the corresponding field.
fun MutableStateFlow<MarketplaceDetailState>.update(
    marketplaceTransaction: MarketplaceTransaction? = null,
    selectedProductCode: String? = null,
    setupGuide: SetupGuide? = null,
    favoriteDealer: DealerDetails? = null,
) = update { state ->
    state.copy(
        marketplaceTransaction = marketplaceTransaction ?: state.marketplaceTransaction,
        selectedProductCode = selectedProductCode ?: state.selectedProductCode,
        setupGuide = setupGuide ?: state.setupGuide,
        favoriteDealer = favoriteDealer ?: state.favoriteDealer,
    )
}
