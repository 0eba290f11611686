package com.dorrabex.qualaza.contact_and_help.presentation.events

/**
 * One-off outcomes of the requests search: the search history was saved.
 */
sealed interface RequestsSearchEvents {
    data object OnSuccessfulSearchHistoryUpdate : RequestsSearchEvents
}
