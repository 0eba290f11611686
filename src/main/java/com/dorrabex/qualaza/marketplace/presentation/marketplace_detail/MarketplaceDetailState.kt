/*
 * Holds the marketplace detail view's transaction, selected product code, setup guide and favorite
 * dealer as one immutable value, with every field null by default.
 */
package com.dorrabex.qualaza.marketplace.presentation.marketplace_detail

import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.marketplace.domain.models.MarketplaceTransaction
import com.dorrabex.qualaza.marketplace.domain.models.SetupGuide

/**
 * The MutableStateFlow update extension treats null as keeping the current value, so resetting a
 * field to null needs a direct copy.
 */
data class MarketplaceDetailState(
    val marketplaceTransaction: MarketplaceTransaction? = null,
    val selectedProductCode: String? = null,
    val setupGuide: SetupGuide? = null,
    val favoriteDealer: DealerDetails? = null,
)
