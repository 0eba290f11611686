/*
 * Describes a map section of the home page, parsed from JSON, with nested location and coordinates
 * that default to null when absent.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name "map" is the type tag that selects this class when a SectionDTO is decoded
 * polymorphically.
 */
@Serializable
@SerialName("map")
data class MapSectionDTO(
    override val id: Int,
    val style: String? = null,
    val padding: Boolean = false,
    val place: String? = null,
    val location: LocationDTO? = null,
) : SectionDTO {

    @Serializable
    data class LocationDTO(
        val address: String? = null,
        val coordinates: CoordinatesDTO? = null,
    )

    /**
     * A missing lat or lng decodes to null.
     */
    @Serializable
    data class CoordinatesDTO(
        val lat: Double? = null,
        val lng: Double? = null,
    )
}
