/*
 * Renders three kinds of event section as image cards. Each composable maps a section's nullable
 * fields into CardImage and turns the primary button into an analytics event followed by a
 * navigation or interaction callback. Survey sections open their survey link as a URL. Program
 * sections choose news, survey link or track by priority, and show a button label only when one of
 * them is set. Circuit sections always show the button and open a track. Click lambdas are wrapped
 * in remember, keyed on the item and the callbacks they use, so they are rebuilt only when those
 * inputs change.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_events.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.qualaza.beyond.beyond.domain.models.EventCircuitSection
import com.dorrabex.qualaza.beyond.beyond.domain.models.EventProgramSection
import com.dorrabex.qualaza.beyond.beyond.domain.models.EventSurveySection
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_events.DynamicContentEventAction
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.home_page.domain.models.Section
import com.dorrabex.lamborghini_design_system.components.cards.CardImage
import java.util.Locale

/**
 * Builds the survey card. Null title, image and description fall back to empty text rather than
 * being omitted.
 */
@Composable
fun EventSectionSurvey(
    item: EventSurveySection,
    onInteraction: (DynamicContentEventAction.OnInteraction) -> Unit,
    onNavigation: (DynamicContentEventAction.OnNavigation) -> Unit,
) {
    val image = item.image ?: ""
    val descriptionText = item.description ?: ""
    CardImage(
        title = item.title ?: "",
        imageUrl = image,
        subtitle = descriptionText,
        primaryLabel = TranslationProvider.translateString("start_survey")
            .uppercase(Locale.ROOT),
        onPrimaryClick = remember(item, onInteraction) {
            {
                // On every click, the analytics event is sent before the open-URL action is
                // dispatched.
                AnalyticsHelper.sendEvent(AnalyticsValues.Events.Event.StartSurvey)
                onInteraction(DynamicContentEventAction.OnInteraction.OnOpenUrl(item.surveyLink ?: ""))
            }
        },
    )
}


@Composable
fun EventProgramSectionSurvey(
    item: EventProgramSection,
    onInteraction: (DynamicContentEventAction.OnInteraction) -> Unit,
    onNavigation: (DynamicContentEventAction.OnNavigation) -> Unit,
) {
    // True when any of the three targets is non-null. For example, if only selectedTrack is set,
    // the label is shown and a click opens that track.
    val hasAction = item.relatedNewsId != null ||item.surveyLink != null || item.selectedTrack != null
    CardImage(
        imageUrl = item.image ?: "",
        title = item.title ?: "",
        subtitle = item.description ?: "",
        primaryLabel = if (hasAction) {
            TranslationProvider.translateString("beyond_discover_more").uppercase(Locale.ROOT)
        } else {
            // With no target set, no label is passed. The click lambda still exists and would then
            // only send the analytics event.
            null
        },
        onPrimaryClick = remember(item, onNavigation, onInteraction) {
            {
             // Each let returns the Unit from its callback, which is non-null. Once a branch runs,
             // the later ?: alternatives are skipped.
             AnalyticsHelper.sendEvent(AnalyticsValues.Events.Event.StartSurvey)
                // The first set link is opened, in the order news, survey, track.
                item.relatedNewsId?.let { onNavigation(DynamicContentEventAction.OnNavigation.OnOpenNews(it)) }
                    ?: item.surveyLink?.let { onInteraction(DynamicContentEventAction.OnInteraction.OnOpenUrl(it)) }
                    ?: item.selectedTrack?.let { onNavigation(DynamicContentEventAction.OnNavigation.OnOpenTrack(it)) }
            }
        }
    )
}

/**
 * Unlike the program card, the label here is unconditional. A click always dispatches OnOpenTrack,
 * even when selectedTrack is null.
 */
@Composable
fun EventCircuitSectionSurvey(
    item: EventCircuitSection,
    onInteraction: (DynamicContentEventAction.OnInteraction) -> Unit,
    onNavigation: (DynamicContentEventAction.OnNavigation) -> Unit,
) {
    CardImage(
        imageUrl = item.image ?: "",
        title = item.title ?: "",
        subtitle = item.description ?: "",
        primaryLabel = TranslationProvider.translateString("beyond_discover_more").uppercase(Locale.ROOT),
        onPrimaryClick = remember(item, onNavigation) {
            {
                AnalyticsHelper.sendEvent(AnalyticsValues.Events.Event.StartSurvey)
                onNavigation(DynamicContentEventAction.OnNavigation.OnOpenTrack(item.selectedTrack ?: ""))            }
        }
    )
}

@Preview(
    name = "Example Event Section Survey",
    showBackground = true,
    backgroundColor = 0xFF000000
)
@Composable
fun EventSurveySectionPreview() {
    // The null description and image exercise the empty-text fallbacks in EventSectionSurvey.
    val section = EventSurveySection(
        id = 1,
        style = Section.IdpTimelineSectionStyle.BLACK,
        title = "",
        description = null,
        image = null,
        body = "",
        surveyLink = null,
        selectedTrack = "",
    )

    // The remembered no-op lambdas keep the callbacks stable across preview recompositions.
    EventSectionSurvey(
        item = section,
        onInteraction = remember { {} },
        onNavigation = remember { {} }
    )
}
