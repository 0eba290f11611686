/*
 * Serializable record pairing an optional id, image URL and type with a non-null coordinate list.
 */
package com.dorrabex.qualaza.manuals.data.mappers

import kotlinx.serialization.Serializable

@Serializable
data class Panorama360(
    val id: String?,
    val imageUrl: String?,
    val coordinates: List<VM360Coordinate>,
    val type: ManualType?
)
