/*
 * Invoking it sends the same details navigation as the card click for its captured event. A null
 * event id is passed on as an empty string.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.events

import com.dorrabex.qualaza.beyond.beyond.domain.models.BeyondElement

internal class EventDetailsActionSecond(
    private val onNavigation: (EventsActions.Navigation) -> Unit,
    private val event: BeyondElement,
) : () -> Unit {
    override fun invoke() {
        openDetails()
    }

    private fun openDetails() {
        onNavigation(
            EventsActions.Navigation.GoToEventsDetails(
                eventId = event.id.orEmpty(),
            ),
        )
    }
}
