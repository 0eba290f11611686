/*
 * Immutable snapshot of the agenda screen: it starts loading with no data, then gains the
 * response, header text, day tabs and current selection.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.agenda

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.AgendaResponse

data class BeyondAgendaState(
    val isLoading: Boolean = true,
    val agenda: AgendaResponse? = null,
    val image: String? = null,
    val eventLength: String? = null,
    val title: String? = null,
    val selectedTab: AgendaTabItem? = null,
    val tabList: List<AgendaTabItem> = listOf()
)
