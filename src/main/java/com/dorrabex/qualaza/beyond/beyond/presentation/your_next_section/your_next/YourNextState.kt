/*
 * Holds the screen's immutable state, which is replaced with copies through the flow update
 * helper. It also builds the car line carousel, which always ends in an extra all-models card.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.your_next

import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarLine
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarLineItem
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarPreOwnedItemDTO
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider

data class YourNextState(
    val isLoading: Boolean = false,
    val carLine: CarLine? = null,
    val preOwned: List<CarPreOwnedItemDTO>? = null,
    val currentPage: Int = 1,
    val userPosition: LatLng? = null,
    val isPositionAllowed: Boolean = true,
    val isPositionEnabled: Boolean = true
) {
    /**
     * Translations are looked up on every call, so the card text follows the current language.
     */
    fun getCarLineCarousel(): List<CarLineItem> {
        val allCarsCarouselTitle: String = TranslationProvider.translateString("discover_all_models_card_title")
        val allCarsCarouselBody: String = TranslationProvider.translateString("discover_all_models_card_desc")

        // Adding one element to the list makes a new list and leaves the state unchanged. For
        // example, 3 car line items give a carousel of 4, and no car line gives only the "all"
        // card.
        return (carLine?.items ?: emptyList()) + CarLineItem(
            "all",
            "",
            allCarsCarouselTitle,
            allCarsCarouselBody,
            ""
        )
    }
}
