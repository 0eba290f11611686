/*
 * Chooses the composable for an event section by its runtime type and reports whether one was
 * drawn. The two callbacks are passed unchanged to the chosen component, so every action it raises
 * reaches the caller.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_events

import androidx.compose.runtime.Composable

import com.dorrabex.qualaza.beyond.beyond.domain.models.EventCircuitSection
import com.dorrabex.qualaza.beyond.beyond.domain.models.EventProgramSection
import com.dorrabex.qualaza.beyond.beyond.domain.models.EventSection
import com.dorrabex.qualaza.beyond.beyond.domain.models.EventSurveySection
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_events.components.EventCircuitSectionSurvey
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_events.components.EventProgramSectionSurvey
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_events.components.EventSectionSurvey

object DynamicContentEventFactory {

    /**
     * Returns true after emitting a component for a survey, program or circuit section. For any
     * other EventSection, such as a subtype not listed here, it draws nothing and returns false.
     */
    @Composable
    fun render(
        item: EventSection,
        onInteraction: (DynamicContentEventAction.OnInteraction) -> Unit,
        onNavigation: (DynamicContentEventAction.OnNavigation) -> Unit
    ): Boolean {
        when (item) {
            is EventSurveySection -> EventSectionSurvey(item, onInteraction, onNavigation)
            is EventProgramSection -> EventProgramSectionSurvey(item, onInteraction, onNavigation)
            is EventCircuitSection -> EventCircuitSectionSurvey(item, onInteraction, onNavigation)
            else -> return false
        }
        return true
    }
}
