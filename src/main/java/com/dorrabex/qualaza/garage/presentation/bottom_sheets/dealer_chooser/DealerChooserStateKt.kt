/*
 * Extension helpers that atomically rewrite a dealer chooser state flow, either merging the given
 * fields or clearing the filter.
 */
package com.dorrabex.qualaza.garage.presentation.bottom_sheets.dealer_chooser

import com.dorrabex.qualaza.garage.domain.models.DealerDetails

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Null arguments keep the current value, so one call can change any subset of fields but cannot
 * null them; update(filterWord = "a") keeps the dealers.
 */
internal fun MutableStateFlow<DealerChooserState>.update(
    dealers: List<DealerDetails>? = null,
    filterWord: String? = null,
    dealersSortedByDistance: List<DealerDetails>? =
        null,
    isLoadingPosition: Boolean? = null,
) {
    update { currentState ->
        currentState.copy(
            dealers = dealers ?: currentState.dealers,
            filterWord = filterWord ?: currentState.filterWord,
            dealersSortedByDistance =
                dealersSortedByDistance ?: currentState.dealersSortedByDistance,
            isLoadingPosition = isLoadingPosition ?: currentState.isLoadingPosition,
        )
    }
}

/**
 * Resets the filter text and the distance list, while the dealers and the loading flag stay as
 * they are.
 */
internal fun MutableStateFlow<DealerChooserState>.clearFilter() {
    update { currentState ->
        currentState.copy(
            filterWord = "",
            dealersSortedByDistance = emptyList(),
        )
    }
}
