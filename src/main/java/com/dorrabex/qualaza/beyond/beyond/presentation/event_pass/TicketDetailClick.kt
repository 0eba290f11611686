package com.dorrabex.qualaza.beyond.beyond.presentation.event_pass

import com.dorrabex.qualaza.beyond.beyond.domain.models.PassScreenData

// Bound to `onAction` and the item, so each ticket card reports its own pass
// when it is clicked.
internal class TicketDetailClick(
    private val onAction: (EventPassActions.OnInteraction) -> Unit,
    private val pass: PassScreenData,
) : (PassScreenData) -> Unit {
    /**
     * The clicked PassScreenData argument is ignored; the pass bound at construction is reported.
     */
    override fun invoke(it: PassScreenData) {
        onAction(EventPassActions.OnInteraction.GoToPassDetailClicked(pass))
    }
}
