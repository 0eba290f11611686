/*
 * Atomically merges the non-null arguments into the current search state; a null argument keeps
 * the old value, so no field can be cleared here.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.states

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal fun MutableStateFlow<RequestsSearchScreenState>.update(
    searchQuery: String? = null,
    latestSearches: List<String>? = null,
) {
    update {
        it.copy(
            searchQuery = searchQuery ?: it.searchQuery,
            latestSearches = latestSearches ?: it.latestSearches,
        )
    }
}
