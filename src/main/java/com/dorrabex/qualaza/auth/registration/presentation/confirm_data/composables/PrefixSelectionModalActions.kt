/*
 * Lists every action the prefix selection modal reports to its handler: search typing, icon and
 * row clicks, dismissal, and the location option.
 */
package com.dorrabex.qualaza.auth.registration.presentation.confirm_data.composables

sealed interface PrefixSelectionModalActions {
    data class OnSearchValueChange(val newValue: String) : PrefixSelectionModalActions
    data object OnTrailingIconClick : PrefixSelectionModalActions
    data class OnInputFieldClick(val countryNameWithPrefix: String) : PrefixSelectionModalActions
    data object OnDialogDismiss : PrefixSelectionModalActions
    data object OnGetCurrentLocation : PrefixSelectionModalActions
    data object OnHideFindingMyLocationOption : PrefixSelectionModalActions
}
