/*
 * Models the two actions the topic bottom sheet reports: a close tap, or a tap carrying the chosen
 * RequestsTopicFilter.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.select_topic_bottom_sheet

import com.dorrabex.qualaza.contact_and_help.presentation.utils.RequestsTopicFilter

/**
 * Because the interface is sealed, a when over these actions can be exhaustive without an else
 * branch.
 */
public sealed interface SelectTopicBottomSheetActions {
    data object OnCloseButtonClick: SelectTopicBottomSheetActions

    data class OnTopicClick(val topic: RequestsTopicFilter) : SelectTopicBottomSheetActions
}
