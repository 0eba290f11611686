/*
 * Immutable UI value for one place result: an id, two display strings, a distance held as text,
 * and coordinates.
 */
package com.dorrabex.qualaza.car_finder.presentation.models

import com.dorrabex.qualaza.car_finder.domain.models.UnicaLatLng

data class CarFinderLocationUI(
    val placeId: String,
    val primaryText: String,
    val secondaryText: String,
    val distance: String,
    val coordinates: UnicaLatLng
)
