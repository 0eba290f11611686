/*
 * Models the two actions the typology bottom sheet reports: a close tap, or a tap carrying the
 * chosen RequestsTypeFilter.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.select_typology_bottom_sheet

import com.dorrabex.qualaza.contact_and_help.presentation.utils.RequestsTypeFilter

/**
 * Because the interface is sealed, a when over these actions can be exhaustive without an else
 * branch.
 */
public sealed interface SelectTypologyBottomSheetActions {
    data object OnCloseButtonClick: SelectTypologyBottomSheetActions

    data class OnTypologyClick(val typology: RequestsTypeFilter) : SelectTypologyBottomSheetActions
}
