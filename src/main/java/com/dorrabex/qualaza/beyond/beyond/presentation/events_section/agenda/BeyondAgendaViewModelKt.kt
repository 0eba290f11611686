/*
 * Turns an agenda response into day tabs and picks the tab to open first.
 */
@file:JvmName("BeyondAgendaViewModelKt")

package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.agenda

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.AgendaResponse
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.capitalize

import java.time.LocalDate

/**
 * Makes one tab per agenda day, in order; the third day's label is the translated, capitalized
 * word for "day" followed by 3.
 */
fun createTabs(data: AgendaResponse): List<AgendaTabItem> {
    return data.getAgendaDays().mapIndexed { index, agendaDay ->
        val tabString = TranslationProvider.translateString("day").capitalize()
        AgendaTabItem(
            label = "$tabString ${index + 1}",
            content = agendaDay.agendaElements
        )
    }
}

// Prefers the tab holding an event for today, otherwise the first tab.
fun List<AgendaTabItem>.getSelectedTab(): AgendaTabItem? {
    // Uses the device's default time zone; an empty list yields null.
    val currentDate = LocalDate.now()
    return find { tab ->
        tab.content.any { event ->
            event.localDate == currentDate
        }
    } ?: firstOrNull()
}
