/*
 * Agenda screen actions; the only one so far carries the tab a user selected.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.agenda

sealed interface BeyondAgendaActions {

    sealed interface OnInteraction : BeyondAgendaActions {
        data class TabSelected(
            val tab: AgendaTabItem
        ) : OnInteraction
    }
}
