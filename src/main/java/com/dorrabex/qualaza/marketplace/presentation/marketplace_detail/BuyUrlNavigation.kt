/*
 * Suspends to get the buy URL from the detail view model, then sends it as webview navigation.
 */
package com.dorrabex.qualaza.marketplace.presentation.marketplace_detail

suspend fun navigateToBuyUrl(
    onNavigation: (MarketplaceDetailActions.Navigation) -> Unit,
    model: MarketplaceDetailViewModel,
) {
    onNavigation(MarketplaceDetailActions.Navigation.OnGoToWebview(model.getBuyUrl()))
}
