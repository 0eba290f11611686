/*
 * Defines the actions the marketplace screen can send, split into navigation events and
 * interactions; both transaction actions carry the transaction id.
 */
package com.dorrabex.qualaza.marketplace.presentation.marketplace

sealed interface MarketplaceActions {
    interface Navigation: MarketplaceActions {
        data class OnGoToMarketplaceDetail(val transactionId: String): Navigation
        data object OnGoToCustomerSupport: Navigation
        data object OnGoToOrdersHistory: Navigation
        data object OnBack: Navigation
    }
    interface Interaction: MarketplaceActions {
        data class OnMarketplaceTransactionClick(val transactionId: String): Interaction
    }
}
