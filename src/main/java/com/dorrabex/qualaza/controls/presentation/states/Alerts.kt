/*
 * Turns the raw alert choices into numbers. A preset's value is used unless the preset is CUSTOM
 * or null; then the matching custom string is parsed instead. Missing or unparsable input leaves
 * the result null. The derived values are computed once in init and are not constructor
 * properties, so equals ignores them and copy recomputes them.
 */
package com.dorrabex.qualaza.controls.presentation.states

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider

data class Alerts(val radiusSelection: AlertRadiusSelection?,
                  val radiusCustomSelection: String?,
                  val speedSelection: AlertSpeedSelection?,
                  val speedCustomSelection: String?,
                  val durationSelection: AlertDurationSelection?,
                  val durationCustomSelection: String?) {
    val radius: Double?
    val speed: Int?
    val duration: Int?
    val durationFormatted: String?

    init {
        // Example: KM1 gives 1000.0; CUSTOM with "750" gives 750.0; CUSTOM with "abc" gives null.
        radius = radiusSelection?.takeIf { it != AlertRadiusSelection.CUSTOM }?.value
            ?: radiusCustomSelection?.toDoubleOrNull()

        speed = speedSelection?.takeIf { it != AlertSpeedSelection.CUSTOM }?.value
            ?: speedCustomSelection?.toIntOrNull()

        duration = durationSelection?.takeIf { it != AlertDurationSelection.CUSTOM }?.value
            ?: durationCustomSelection?.toIntOrNull()

        // Duration is in minutes; split into days, hours and minutes
        durationFormatted = duration?.let {
            // Example: 1500 minutes gives 1 day, 1 hour and 0 minutes. It % 60 is enough for the
            // minutes because 1440 is a multiple of 60.
            val days = it / 1440
            val hours = (it % 1440) / 60
            val minutes = it % 60
            "$days${TranslationProvider.translateString("days_suffix_short")} $hours${TranslationProvider.translateString("hour_sigla")} $minutes${TranslationProvider.translateString("mins_suffix_short")}"
        }
    }
}
