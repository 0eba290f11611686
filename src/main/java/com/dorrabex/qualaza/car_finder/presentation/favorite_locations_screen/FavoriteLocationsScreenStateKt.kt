/*
 * Changes chosen fields of the screen state flow; a null argument keeps that field's current
 * value.
 */
package com.dorrabex.qualaza.car_finder.presentation.favorite_locations_screen

import com.dorrabex.qualaza.car_finder.domain.models.RecentLocationsCommon

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<FavoriteLocationsScreenState>.update(
    favoriteLocationsList: List<RecentLocationsCommon>? = null,
    isLoading: Boolean? = null,
){
    // Calls the library update that takes a lambda, which retries the copy atomically if another
    // writer changed the value in between.
    update { current ->
        current.copy(
            favoriteLocationsList = favoriteLocationsList ?: current.favoriteLocationsList,
            isLoading = isLoading ?: current.isLoading
        )
    }
}
