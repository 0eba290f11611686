/*
 * Serializable wrapper for car family items; an absent list deserializes as null.
 */
package com.dorrabex.qualaza.vehicle_information.data.models

import kotlinx.serialization.Serializable

@Serializable
data class CarFamiliesCarCatalogueDto(
    val items: List<CarFamilyItemDto>? = null
)
