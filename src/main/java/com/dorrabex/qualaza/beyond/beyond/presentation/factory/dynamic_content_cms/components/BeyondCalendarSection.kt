/*
 * Shows a translated "add to calendar" line as rich text whose clickable span opens the device
 * calendar with an event built from a CalendarSection. CalendarUtils is resolved from Koin outside
 * previews only and is remembered per Koin scope. Clicks are ignored whenever the helper is
 * absent.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.core.data.CalendarUtils
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.home_page.domain.models.CalendarSection
import com.dorrabex.qualaza.home_page.domain.models.Section
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText

import org.koin.compose.currentKoinScope

@Composable
fun BeyondCalendarSection(calendarSection: CalendarSection, title: String?) {
    val inspectionMode = LocalInspectionMode.current
    // Koin is not available in previews, so the calendar helper is only resolved at runtime
    val calendarUtils = if (!inspectionMode) {
        val scope = currentKoinScope()
        // Keyed on the Koin scope, so get runs again only if the scope changes, not on each
        // recomposition.
        remember(scope) { scope.get<CalendarUtils>() }
    }
    else null
    LamboRichText(
        text = TranslationProvider.translateString("track_detail_add_to_calendar"),
        modifier = Modifier.fillMaxWidth(),
    ) {
        // The span text is the same translated string as the full text, so the link covers the
        // whole line.
        clickableSpan(text = TranslationProvider.translateString("track_detail_add_to_calendar")) {
            if (!inspectionMode && calendarUtils != null) {
                // A null title falls back to the translated "beyond_lambo_event". Missing start or
                // end times are passed as empty strings, not null.
                calendarUtils.openCalendarWithEvent(
                    title ?: TranslationProvider.translateString("beyond_lambo_event"),
                    startDateIso = calendarSection.startDateTime?: "",
                    endDateIso = calendarSection.endDateTime?: ""
                )
            }
        }
    }
}

/**
 * The preview uses identical start and end times; in inspection mode the click does nothing.
 */
@Preview(showBackground = true)
@Composable
fun BeyondCalendarSectionPreview() =
    BeyondCalendarSection(
        CalendarSection(
            123,
            Section.IdpTimelineSectionStyle.BLACK,
            false,
            startDateTime = "2022-01-01T00:00:00.000Z",
            endDateTime = "2022-01-01T00:00:00.000Z"
        ), "Lamborghini Event"
    )
