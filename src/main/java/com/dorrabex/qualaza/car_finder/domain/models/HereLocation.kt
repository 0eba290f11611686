/*
 * Immutable record of one location: its coordinate, optional title and address, tags, metadata,
 * user data and optional charging connectors.
 */
package com.dorrabex.qualaza.car_finder.domain.models

data class HereLocation(
    val id: String,
    val customTitle: String?,
    val coordinate: HereCoordinate,
    val address: HereAddress?,
    val tags: List<HereTag>,
    val userData: Map<String, String>?,
    val metadata: HereMetadata,
    val evStations: List<LocationConnector>?
)
