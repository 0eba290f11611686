package com.dorrabex.qualaza.memories.presentation.models

import com.dorrabex.qualaza.car_finder.data.models.LatLngSerializable
import kotlinx.serialization.Serializable

/**
 * Data class to store information about the expanded map view.
 *
 * @property routes List of route polylines to display
 * @property rotation Map rotation, or null if not set
 * @property routeStartingPointIcon Icon for the route starting point marker
 */
@Serializable
data class ExpandedMapData(
    val routes: List<List<LatLngSerializable>>,
    val rotation: Double? = null,
    val routeStartingPointIcon: String?
)
