/*
 * Serializable wrapper for an encoded polyline string; a field missing from the input decodes to
 * null.
 */
package com.dorrabex.qualaza.car_finder.data.models

import kotlinx.serialization.Serializable

@Serializable
data class PolylineDto(
    val encodedPolyline: String? = null
)
