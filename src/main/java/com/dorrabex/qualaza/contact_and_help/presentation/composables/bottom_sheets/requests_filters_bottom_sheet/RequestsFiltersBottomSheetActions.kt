/*
 * Enumerates the requests filters sheet's user actions: closing, choosing a car or dealer,
 * applying or removing filters, and chip clicks.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.requests_filters_bottom_sheet

import com.dorrabex.qualaza.contact_and_help.presentation.utils.RequestsFilterTypes

sealed interface RequestsFiltersBottomSheetActions {
    data object OnCloseButtonClick : RequestsFiltersBottomSheetActions
    data object OnChooseCarClick : RequestsFiltersBottomSheetActions
    data object OnChooseDealerClick : RequestsFiltersBottomSheetActions
    data object OnApplyFiltersClick : RequestsFiltersBottomSheetActions
    data object OnRemoveFiltersClick : RequestsFiltersBottomSheetActions
    /**
     * Both chip actions carry a RequestsFilterTypes value; the action class, not the value, tells
     * which chip group was clicked.
     */
    data class OnTypeChipClick(val chip: RequestsFilterTypes) : RequestsFiltersBottomSheetActions
    data class OnTopicChipClick(val chip: RequestsFilterTypes) : RequestsFiltersBottomSheetActions
}
