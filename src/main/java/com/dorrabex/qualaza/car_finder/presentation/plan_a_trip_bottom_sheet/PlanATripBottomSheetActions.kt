/*
 * Lists the user events that the plan-a-trip bottom sheet passes to its action handler as one
 * sealed type.
 */
package com.dorrabex.qualaza.car_finder.presentation.plan_a_trip_bottom_sheet

sealed interface PlanATripBottomSheetActions {

    data object OnCloseButtonClick : PlanATripBottomSheetActions
    /**
     * locationIndex is a list position, not an id.
     */
    data class OnLocationClick(val locationIndex: Int, val isFromSavedHomeLoc: Boolean = false) : PlanATripBottomSheetActions
    data class OnSearchTextChanged(val textSearch: String) : PlanATripBottomSheetActions

    // saved locations
    data class OnSaveLocationClick(val locationId: String?, val googlePlaceId: String) : PlanATripBottomSheetActions
    /**
     * locationId may be null.
     */
    data class OnRemoveLocationFromFavorites(val locationId: String?) : PlanATripBottomSheetActions

}
