/*
 * One-off signals the search view model sends after a search is committed.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.search_screen

sealed interface BeyondSearchEvents {
    data class onTextSearchChanged(
        val text: String,
        val caller: BeyondSearchCaller?
    ) : BeyondSearchEvents
}
