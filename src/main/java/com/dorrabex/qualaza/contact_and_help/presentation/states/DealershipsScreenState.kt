/*
 * Holds the dealerships screen's loading and refreshing flags, text filter, selected tab and
 * dealer list. A fresh state is idle and unfiltered, on the YOURS tab with no dealers.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.states

import com.dorrabex.qualaza.contact_and_help.presentation.utils.DealershipsFilterTab
import com.dorrabex.qualaza.garage.domain.models.DealerDetails

data class DealershipsScreenState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val filterQuery: String = "",
    val selectedFilterTab: DealershipsFilterTab = DealershipsFilterTab.YOURS,
    val dealers: List<DealerDetails> = emptyList()
)
