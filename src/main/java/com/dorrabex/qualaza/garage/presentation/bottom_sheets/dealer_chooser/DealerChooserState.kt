/*
 * UI state for the dealer chooser: all dealers, the filter text, a distance-ordered dealer list
 * and a position-loading flag.
 */
package com.dorrabex.qualaza.garage.presentation.bottom_sheets.dealer_chooser

import com.dorrabex.qualaza.garage.domain.models.DealerDetails

data class DealerChooserState(
    val dealers: List<DealerDetails> = emptyList(),
    val filterWord: String = "",
    val dealersSortedByDistance: List<DealerDetails> = emptyList(),
    val isLoadingPosition: Boolean = false,
)
