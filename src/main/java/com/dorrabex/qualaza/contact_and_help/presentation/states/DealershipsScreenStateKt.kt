/*
 * Adds partial-update helpers for the dealerships state flow. Null arguments keep the current
 * values, and each change goes through the library's atomic update.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.states

import com.dorrabex.qualaza.contact_and_help.presentation.utils.DealershipsFilterTab
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * isRefreshing is not a parameter, so it changes only through startRefreshing and stopRefreshing.
 */
fun MutableStateFlow<DealershipsScreenState>.update(
    isLoading: Boolean? = null,
    filterQuery: String? = null,
    selectedFilterTab: DealershipsFilterTab? = null,
    dealers: List<DealerDetails>? = null
) {
    update { state ->
        state.copy(
            isLoading = isLoading ?: state.isLoading,
            filterQuery = filterQuery ?: state.filterQuery,
            selectedFilterTab = selectedFilterTab ?: state.selectedFilterTab,
            dealers = dealers ?: state.dealers
        )
    }
}

/**
 * Delegates to the partial update above and touches only isLoading.
 */
fun MutableStateFlow<DealershipsScreenState>.startLoading() {
    update(isLoading = true)
}

fun MutableStateFlow<DealershipsScreenState>.stopLoading() {
    update(isLoading = false)
}

/**
 * Copies the state directly because the partial update has no refreshing argument.
 */
fun MutableStateFlow<DealershipsScreenState>.startRefreshing() {
    update { it.copy(isRefreshing = true) }
}

fun MutableStateFlow<DealershipsScreenState>.stopRefreshing() {
    update { it.copy(isRefreshing = false) }
}
