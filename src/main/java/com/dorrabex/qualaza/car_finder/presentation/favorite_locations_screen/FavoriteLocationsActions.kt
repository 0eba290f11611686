package com.dorrabex.qualaza.car_finder.presentation.favorite_locations_screen

/**
 * What the user does on the favourite locations screen; FavoriteLocationsScreenRoot handles each
 * one. Edit and delete carry the id of the location's row.
 */
sealed interface FavoriteLocationsActions {
    data object OnAddFavoriteLocationClick : FavoriteLocationsActions
    data class OnEditFavoriteLocationClick(val id: String) : FavoriteLocationsActions
    data class OnDeleteFavoriteLocationClick(val id: String) : FavoriteLocationsActions
    data object OnGoBackClick : FavoriteLocationsActions
}
