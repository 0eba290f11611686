/*
 * Defines the actions the "your next" screen can emit as two sealed families, navigation and
 * interaction, so a handler can branch on the family first and then match each case exhaustively
 * with a `when` that needs no else branch.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.your_next

import androidx.compose.runtime.Immutable
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarCatalogueItem
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarPreOwnedItemDTO

sealed interface YourNextActions {

    sealed interface YourNextNavigation : YourNextActions {
        data object OnDiscoverMoreClick : YourNextNavigation

        @Immutable
        data class OnWebView(
            val url: String,
            val visibility: Boolean = true,
            val title: String = ""
        ) : YourNextNavigation

        @Immutable
        data class OnModelDetailClick(val model: CarCatalogueItem) : YourNextNavigation


        data object OnYourNextContactNow : YourNextNavigation
        data class OnConfigureCarLine(val carLineCode: String) : YourNextNavigation

        data class OnPreOwnedViewDetailClick(val url: String) : YourNextNavigation
    }

    sealed interface YourNextInteraction : YourNextActions {
        data object OnAllowLocationAccessClick : YourNextInteraction

        @Immutable
        data class OnModelSelected(val modelCode: String) : YourNextInteraction

        data object InterestInPreOwnedClick : YourNextInteraction

        @Immutable
        data class OnPreownedSelected(val url: String) : YourNextInteraction

        /**
         * Carries the whole pre-owned item rather than just its url, so the handler has the full
         * record.
         */
        data class OnYourNextContactNowClick(val carDetail: CarPreOwnedItemDTO) :
            YourNextInteraction
    }

}
