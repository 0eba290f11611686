/*
 * Maps each marketplace endpoint to its relative API path string.
 */
package com.dorrabex.qualaza.marketplace.data.utils

sealed class MarketplaceApiRoutes(val path: String) {
    // Marketplace
    object SetupGuides : MarketplaceApiRoutes("/unica/my/content/setup-guides")

    // Marketplace Purchased Transactions
    object Transactions : MarketplaceApiRoutes("/unica/my/transactions")
    /**
     * The {transactionId} placeholder must be filled in before the path is requested.
     */
    object WithdrawTransaction :
        MarketplaceApiRoutes("/unica/my/transactions/{transactionId}/withdrawal")
}
