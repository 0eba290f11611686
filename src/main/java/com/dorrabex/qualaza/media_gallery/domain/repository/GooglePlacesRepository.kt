/*
 * Finds places of the given categories near a latitude and longitude, within a radius.
 */
package com.dorrabex.qualaza.media_gallery.domain.repository

import com.dorrabex.qualaza.media_gallery.domain.models.NearbyPlace
import com.dorrabex.qualaza.media_gallery.domain.models.PlaceCategory

interface GooglePlacesRepository {

    /**
     * maxResultForCategory defaults to 1.
     */
    suspend fun getNearbyPlaces(
        latitude: Double,
        longitude: Double,
        radius: Double,
        types: List<PlaceCategory>,
        maxResultForCategory: Int = 1
    ): List<NearbyPlace>
}
