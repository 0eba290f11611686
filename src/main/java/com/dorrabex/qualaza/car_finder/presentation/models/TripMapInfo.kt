/*
 * Holds a trip's origin and destination coordinates and display names as one serializable value,
 * with two optional identifiers that default to null.
 */
package com.dorrabex.qualaza.car_finder.presentation.models

import com.dorrabex.qualaza.car_finder.data.models.LatLngSerializable
import kotlinx.serialization.Serializable

/**
 * Because those identifiers have defaults, kotlinx.serialization can decode input that omits them.
 */
@Serializable
data class TripMapInfo(
	val originCoordinates: LatLngSerializable,
	val originAddressName: String,
	val destinationCoordinates: LatLngSerializable,
	val destinationAddressName: String,
	val destinationAddressDetailedName: String,
	val destinationId: String? = null,
	val googlePlaceId: String? = null,
)
