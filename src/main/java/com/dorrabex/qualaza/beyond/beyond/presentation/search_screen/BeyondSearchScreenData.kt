/*
 * Input handed to setData to seed the starting query and caller of a search screen.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.search_screen

data class BeyondSearchScreenData(
    val searchQuery: String = "",
    val lastestSearches: List<String> = emptyList(),
    val keyForSaveString: String? = null,
    val caller: BeyondSearchCaller? = null,
)
