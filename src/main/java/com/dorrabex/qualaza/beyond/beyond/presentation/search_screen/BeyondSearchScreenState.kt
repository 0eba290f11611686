/*
 * Read-only UI state the view model publishes: the query, the stored history and the caller.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.search_screen

data class BeyondSearchScreenState(
    val searchQuery: String = "",
    val latestSearches: List<String> = emptyList(),
    val caller: BeyondSearchCaller? = null,
)
