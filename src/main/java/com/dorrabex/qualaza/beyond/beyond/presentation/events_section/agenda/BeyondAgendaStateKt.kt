/*
 * Partial-update helpers for the agenda state flow: each builds a copy of the current state inside
 * MutableStateFlow.update, so concurrent callers do not overwrite each other's changes.
 */
@file:JvmName("BeyondAgendaStateKt")

package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.agenda

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.AgendaResponse

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Each null argument keeps the existing field, so callers pass only what changed, and no field can
 * be reset to null through here.
 */
fun MutableStateFlow<BeyondAgendaState>.update(
    isLoading: Boolean? = null,
    agenda: AgendaResponse? = null,
    selectedTab: AgendaTabItem? = null,
    tabList: List<AgendaTabItem>? = null,
    image: String? = null,
    eventLength: String? = null,
    title: String? = null
) {
    update { state ->
        state.copy(
            isLoading = isLoading ?: state.isLoading,
            agenda = agenda ?: state.agenda,
            image = image ?: state.image,
            eventLength = eventLength ?: state.eventLength,
            title = title ?: state.title,
            selectedTab = selectedTab ?: state.selectedTab,
            tabList = tabList ?: state.tabList
        )
    }
}

fun MutableStateFlow<BeyondAgendaState>.updateSelectedTab(
    selectedTab: AgendaTabItem? = null
) {
    update { state ->
        state.copy(
            selectedTab = selectedTab ?: state.selectedTab
        )
    }
}
