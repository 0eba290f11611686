/*
 * Holds the search screen's current query text and its list of recent searches.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.states

data class RequestsSearchScreenState(
    val searchQuery: String = "",
    val latestSearches: List<String> = emptyList()
)
