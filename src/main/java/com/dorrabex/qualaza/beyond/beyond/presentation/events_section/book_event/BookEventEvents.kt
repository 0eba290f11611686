/*
 * The two outcomes of a booking request, neither carrying data.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.book_event

sealed interface BookEventEvents {
    data object OnRequestSuccessful : BookEventEvents
    data object OnRequestFailed : BookEventEvents
}
