/*
 * Holds the serializable wire form of an agenda item and converts it: each DTO becomes an
 * AgendaElement by parsing its ISO time strings, and a list of DTOs becomes an AgendaResponse.
 * Calendar helpers build dates with seconds and milliseconds zeroed, and the demo response uses
 * them to place items relative to today. A status is mapped to a dark-theme colour for
 * composables.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import java.util.Calendar
import java.util.Date
import kotlinx.serialization.Serializable

@Serializable
data class AgendaElementDTO(
    val activityId: String? = null,
    val activityName: String? = null,
    val activityDescription: String? = null,
    val activityStartTime: String? = null,
    val activityEndTime: String? = null,
    val specialActivity: Boolean? = null
)


/**
 * Starts from the current instant in the default time zone, overwrites every field down to the
 * millisecond, and takes a 1-based month.
 */
fun createDate(year: Int, month: Int, day: Int, hour: Int, minute: Int): Date {
    val calendar = Calendar.getInstance()
    calendar.set(Calendar.YEAR, year)
    calendar.set(Calendar.MONTH, month - 1) // Calendar.MONTH is 0-based
    calendar.set(Calendar.DATE, day)
    calendar.set(Calendar.HOUR_OF_DAY, hour)
    calendar.set(Calendar.MINUTE, minute)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.time
}

/**
 * Shifts today by offsetDays, letting Calendar roll over months and years, then sets the time of
 * day; for example (-2, 9, 0) gives two days ago at 09:00.
 */
fun createRelativeDate(offsetDays: Int, hour: Int, minute: Int): Date {
    val calendar = Calendar.getInstance()
    calendar.add(Calendar.DATE, offsetDays)
    calendar.set(Calendar.HOUR_OF_DAY, hour)
    calendar.set(Calendar.MINUTE, minute)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.time
}

/**
 * Covers two days ago, today and two days ahead, so the past items read FINISH, the future ones
 * TO_BE, and today's depend on the clock; the times are fixed once this value is initialized.
 */
val demoAgendaResponseDemo = AgendaResponse(
    elementList = listOf(
        AgendaElement("1", "Opening Ceremony", "Cerimonia di apertura dell’evento", createRelativeDate(-2, 9, 0), createRelativeDate(-2, 10, 0), true),
        AgendaElement("2", "Keynote: The Future", "Presentazione sui trend tecnologici", createRelativeDate(-2, 10, 30), createRelativeDate(-2, 11, 30), false),
        AgendaElement("3", "Workshop Kotlin", "Introduzione avanzata a Kotlin", createRelativeDate(-2, 14, 0), createRelativeDate(-2, 16, 0), false),

        AgendaElement("4", "Colazione networking", "Incontro informale con speaker", createRelativeDate(0, 8, 30), createRelativeDate(0, 9, 30), false),
        AgendaElement("5", "Panel UX/UI", "Discussione con esperti di design", createRelativeDate(0, 10, 0), createRelativeDate(0, 11, 0), false),
        AgendaElement("6", "Pranzo di gruppo", "Pranzo organizzato dall’evento", createRelativeDate(0, 13, 0), createRelativeDate(0, 14, 0), true),
        AgendaElement("7", "Coding Challenge", "Sfida di programmazione a squadre", createRelativeDate(0, 20, 0), createRelativeDate(0, 23, 0), false),

        AgendaElement("8", "Colazione", "", createRelativeDate(2, 9, 0), createRelativeDate(2, 10, 0), false),
        AgendaElement("9", "Talk Machine Learning", "Algoritmi e casi d’uso reali", createRelativeDate(2, 11, 0), createRelativeDate(2, 12, 0), false),
        AgendaElement("10", "Deep Learning Workshop", "Tecniche avanzate", createRelativeDate(2, 14, 0), createRelativeDate(2, 17, 0), false)
    )
)

/**
 * Maps each DTO in order, so an empty list yields a response with no elements.
 */
fun List<AgendaElementDTO>.toAgendaResponse(): AgendaResponse {
    return AgendaResponse(elementList = this.map { it.toAgendaElement() })
}

/**
 * Null text fields pass through unchanged, times are parsed only when present, and a missing
 * specialActivity becomes false.
 */
fun AgendaElementDTO.toAgendaElement(): AgendaElement {
    return AgendaElement(
        activityId = activityId,
        activityName = activityName,
        activityDescription = activityDescription,
        activityStartTime = activityStartTime?.let { DateUtils.parseFromIsoToDate(it) },
        activityEndTime = activityEndTime?.let { DateUtils.parseFromIsoToDate(it) },
        specialActivity = specialActivity ?: false
    )
}

/**
 * Every status uses the dark theme; LIVE and TO_BE share alert1, so only FINISH is shown
 * differently, as base8.
 */
@Composable
fun EventStatus.toColor(): Color = when (this) {
    EventStatus.LIVE -> Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.alert1
    EventStatus.FINISH -> Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base8
    EventStatus.TO_BE -> Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.alert1
}
