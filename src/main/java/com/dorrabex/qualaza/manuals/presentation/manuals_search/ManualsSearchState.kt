/*
 * Immutable snapshot of the search screen whose fields all default to empty, so a new state has no
 * query, manuals or recent searches.
 */
package com.dorrabex.qualaza.manuals.presentation.manuals_search

import com.dorrabex.qualaza.manuals.data.mappers.ManualsCard

data class ManualsSearchState(
    val searchQuery: String = "",
    val allManuals: List<ManualsCard> = emptyList(),
    val filteredManuals: List<ManualsCard> = emptyList(),
    val latestSearches: List<String> = emptyList(),
)
