@file:JvmName("RepeatTimerDaysFrequencyKt")

package com.dorrabex.qualaza.controls.presentation.components.repeat_timer

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import java.time.DayOfWeek

/**
 * Mapping between [DayOfWeek] and [RepeatTimerDaysFrequency]
 */
fun DayOfWeek.toRepeatTimerDaysFrequency(): RepeatTimerDaysFrequency = when (this) {
    DayOfWeek.MONDAY -> RepeatTimerDaysFrequency.MONDAY
    DayOfWeek.TUESDAY -> RepeatTimerDaysFrequency.TUESDAY
    DayOfWeek.WEDNESDAY -> RepeatTimerDaysFrequency.WEDNESDAY
    DayOfWeek.THURSDAY -> RepeatTimerDaysFrequency.THURSDAY
    DayOfWeek.FRIDAY -> RepeatTimerDaysFrequency.FRIDAY
    DayOfWeek.SATURDAY -> RepeatTimerDaysFrequency.SATURDAY
    DayOfWeek.SUNDAY -> RepeatTimerDaysFrequency.SUNDAY
}

/**
 * Formats a list of [RepeatTimerDaysFrequency] to a string
 * e.g. `[MONDAY, TUESDAY, WEDNESDAY]` -> the first three letters of each translated label, joined by ", "
 * e.g. all seven days -> the "daily" translation
 * e.g. `[]` -> the "not_available_small" translation
 */
fun List<RepeatTimerDaysFrequency>.format(): String {
    // Only the count is checked, so the list is expected to hold distinct days.
    if (size == RepeatTimerDaysFrequency.entries.size) {
        return TranslationProvider.translateString("daily")
    }

    // Each label needs at least three characters, or substring throws. For example, [TUESDAY,
    // MONDAY] gives Monday's abbreviation, then Tuesday's. An empty list joins to blank, which
    // gives the not-available text.
    return sortedBy { it.order }
        .joinToString(", ") { it.translatedLabel.substring(0, 3) }
        .ifBlank { TranslationProvider.translateString("not_available_small") }
}
