/*
 * User inputs from the save-location sheet: closing it, picking a type by radio button, editing
 * the name, and confirming.
 */
package com.dorrabex.qualaza.car_finder.presentation.save_location_bottom_sheet

sealed interface SaveLocationBottomSheetActions {
    data object OnCloseButtonClick : SaveLocationBottomSheetActions
    data class OnRadioButtonClick(val locationType: LocationType) : SaveLocationBottomSheetActions
    data class OnLocationNameChange(val locationName: String) : SaveLocationBottomSheetActions
    data object OnConfirmButtonClick : SaveLocationBottomSheetActions
}
