/*
 * Lists the two actions the preferred contact method sheet reports; a selection carries the chosen
 * method as plain text.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.preferred_contact_method_bottom_sheet

sealed interface PreferredContactMethodBottomSheetActions {
    data object OnCloseButtonClick : PreferredContactMethodBottomSheetActions
    data class OnContactMethodSelected(val contactMethod: String) : PreferredContactMethodBottomSheetActions
}
