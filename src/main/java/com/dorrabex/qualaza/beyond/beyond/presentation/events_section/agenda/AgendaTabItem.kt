/*
 * Pairs a visible tab label with the agenda elements shown under that tab, as a TabItem.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.agenda

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.AgendaElement
import com.dorrabex.lamborghini_design_system.components.tabs.dsl.TabItem

class AgendaTabItem(
    override val label: String,
    val content: List<AgendaElement>
) : TabItem
