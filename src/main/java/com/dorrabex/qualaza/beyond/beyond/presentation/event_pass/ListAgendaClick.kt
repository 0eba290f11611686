package com.dorrabex.qualaza.beyond.beyond.presentation.event_pass

import com.dorrabex.qualaza.beyond.beyond.domain.models.PassScreenData

// Bound to `onAction` and the item, so each ticket card reports its own pass
// when "go to agenda" is clicked.
internal class ListAgendaClick(
    private val onAction: (EventPassActions.OnInteraction) -> Unit,
    private val pass: PassScreenData,
) : (String) -> Unit {
    /**
     * The String argument is ignored; every click reports the pass bound at construction instead.
     */
    override fun invoke(it: String) {
        onAction(EventPassActions.OnInteraction.OnGoToAgendaClicked(pass))
    }
}
