/*
 * Closed set of dealerships screen events, split into a navigation branch and an interaction
 * branch; both are sealed, so a when over them can be exhaustive without an else branch.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.actions

import com.dorrabex.qualaza.contact_and_help.presentation.utils.DealershipsFilterTab
import com.dorrabex.qualaza.garage.domain.models.DealerLocation

sealed interface DealershipsActions {
    sealed interface OnNavigation : DealershipsActions {
        data object OnGoBackClick : OnNavigation
    }

    sealed interface OnInteraction : DealershipsActions {
        data object OnRefresh : OnInteraction
        data class OnSearchQueryChange(val query: String) : OnInteraction
        data class OnFilterTabClick(val tab: DealershipsFilterTab) : OnInteraction
        /**
         * A favourite toggle is keyed by the dealer id string, while calling takes the raw phone
         * string and map opening takes a whole DealerLocation.
         */
        data class OnFavouriteClick(val dealerId: String) : OnInteraction
        data class OnCallDealerClick(val phone: String) : OnInteraction
        data class OnOpenDealerLocationToMapClick(val location: DealerLocation) : OnInteraction
    }
}
