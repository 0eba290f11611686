/*
 * Adds a partial-update helper for the search state flow that replaces only the fields whose
 * argument is non-null.
 */
package com.dorrabex.qualaza.manuals.presentation.manuals_search

import com.dorrabex.qualaza.manuals.data.mappers.ManualsCard
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Delegates to the library update, which retries its compare-and-set, so concurrent calls on
 * different fields keep each other's changes; passing null never clears a field.
 */
internal fun MutableStateFlow<ManualsSearchState>.update(
    searchQuery: String? = null,
    allManuals: List<ManualsCard>? = null,
    filteredManuals: List<ManualsCard>? = null,
    latestSearches: List<String>? = null,
) = update { it.copy(
    searchQuery = searchQuery ?: it.searchQuery,
    allManuals = allManuals ?: it.allManuals,
    filteredManuals = filteredManuals ?: it.filteredManuals,
    latestSearches = latestSearches ?: it.latestSearches,
) }
