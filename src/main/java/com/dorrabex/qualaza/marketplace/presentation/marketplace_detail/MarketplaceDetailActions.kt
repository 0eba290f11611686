/*
 * Declares the marketplace detail screen's actions as a sealed hierarchy with navigation and
 * interaction groups, so a `when` over either group can be exhaustive.
 */
package com.dorrabex.qualaza.marketplace.presentation.marketplace_detail

sealed interface MarketplaceDetailActions {
    sealed interface Navigation : MarketplaceDetailActions {
        /**
         * Carries the page to open, such as the buy URL sent by navigateToBuyUrl.
         */
        data class OnGoToWebview(val url: String) : Navigation

        data object OnGoToCustomerSupport : Navigation
        data object OnGoToSetupGuide : Navigation
        data object OnBack : Navigation
    }

    sealed interface Interaction : MarketplaceDetailActions {
        data class OnCallDealerClick(val phone: String) : Interaction

        data class OnSendEmailToDealerClick(val email: String) : Interaction

        data class OnProductCodeSelected(val productCode: String) : Interaction

        data object OnBuyNowClicked : Interaction
    }
}
