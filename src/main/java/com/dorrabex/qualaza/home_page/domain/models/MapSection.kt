package com.dorrabex.qualaza.home_page.domain.models

/**
 * Section define a place to be shown on a map
 */
data class MapSection(
    override val id: Int,
    val style: Section.IdpTimelineSectionStyle,
    val padding: Boolean = false,
    val place: String? = null,
    val location: Location? = null
) : Section {
    /**
     * Either value may be null without the other.
     */
    data class Coordinates(val lat: Double? = null, val lng: Double? = null)
    /**
     * Address and coordinates are both optional and independent.
     */
    data class Location(val address: String? = null, val coordinates: Coordinates? = null)
}
