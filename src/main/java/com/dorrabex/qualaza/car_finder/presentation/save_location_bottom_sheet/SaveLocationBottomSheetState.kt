/*
 * Form state for the sheet; it starts with no type chosen and an empty name.
 */
package com.dorrabex.qualaza.car_finder.presentation.save_location_bottom_sheet

data class SaveLocationBottomSheetState(
    val selectedLocationType: LocationType = LocationType.UNDEFINED,
    val locationName: String = ""
)
