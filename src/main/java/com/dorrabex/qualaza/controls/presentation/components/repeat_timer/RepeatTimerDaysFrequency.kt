package com.dorrabex.qualaza.controls.presentation.components.repeat_timer

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import java.time.DayOfWeek

/**
 * Represents the days of the week for which a timer can be set to repeat
 *
 * If all the days of the week are set, it becomes a daily repeat
 */
enum class RepeatTimerDaysFrequency(val translatedLabel: String, val order: Int) {
    /**
     * Labels are translated once, when the enum initializes, so a later language change is not
     * reflected. Order runs Monday 0 to Sunday 6 and drives display sorting.
     */
    MONDAY(TranslationProvider.translateString("monday"), 0),
    TUESDAY(TranslationProvider.translateString("tuesday"), 1),
    WEDNESDAY(TranslationProvider.translateString("wednesday"), 2),
    THURSDAY(TranslationProvider.translateString("thursday"), 3),
    FRIDAY(TranslationProvider.translateString("friday"), 4),
    SATURDAY(TranslationProvider.translateString("saturday"), 5),
    SUNDAY(TranslationProvider.translateString("sunday"), 6);

    /**
     * This exhaustive when has no else branch, so a new constant fails compilation until it is
     * mapped.
     */
    fun toDayOfWeek(): DayOfWeek = when (this) {
        MONDAY -> DayOfWeek.MONDAY
        TUESDAY -> DayOfWeek.TUESDAY
        WEDNESDAY -> DayOfWeek.WEDNESDAY
        THURSDAY -> DayOfWeek.THURSDAY
        FRIDAY -> DayOfWeek.FRIDAY
        SATURDAY -> DayOfWeek.SATURDAY
        SUNDAY -> DayOfWeek.SUNDAY
    }
}
