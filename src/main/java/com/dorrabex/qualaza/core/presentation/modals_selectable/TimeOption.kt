/*
 * Wraps a minute count as a selectable option whose value is the raw minute count and whose label
 * spells it out as days, hours and minutes, each with a translated short suffix.
 */
package com.dorrabex.qualaza.core.presentation.modals_selectable

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider

data class TimeOption(val minutes: Int) : SelectableOption<Int> {
    override val label: String
        get() {
            // For 1500 minutes, 1500 / 1440 gives 1 day, the 60 left over gives 1 hour, and 1500 %
            // 60 is 0, so the minutes part is skipped.
            val days = minutes / 1440
            val hours = (minutes % 1440) / 60
            val mins = minutes % 60
            
            var result = ""
            if (days > 0) {
                result += "$days${TranslationProvider.translateString("days_suffix_short")} "
            }
            if (hours > 0) {
                result += "$hours${TranslationProvider.translateString("hour_sigla")} "
            }
            if (mins > 0) {
                result += "$mins${TranslationProvider.translateString("mins_suffix_short")}"
            }
            // trim drops the trailing space left when no minutes part follows; 0 minutes gives an
            // empty label.
            return result.trim()
        }
    override val value: Int get() = minutes
}
