/*
 * Lists the closed set of events the add-favorite-location sheet can send, so a `when` over them
 * needs no else branch.
 */
package com.dorrabex.qualaza.car_finder.presentation.favorite_locations_screen.add_favorite_location_bottom_sheet

sealed interface AddFavoriteLocationBottomSheetActions {
    data class OnSearchTextChanged(val textSearch: String) : AddFavoriteLocationBottomSheetActions

    data class OnSaveLocationClick(val locationId: String, val googlePlaceId: String) :
        AddFavoriteLocationBottomSheetActions

    /**
     * A data object, since closing carries no payload and one shared instance suffices.
     */
    data object OnCloseButtonClick : AddFavoriteLocationBottomSheetActions

    data class OnRemoveLocationClick(val locationId: String) :
        AddFavoriteLocationBottomSheetActions
}
