/*
 * Turns a Places SDK Place into a NearbyPlace whose icon comes from the category the caller passes
 * in, not from the place's own types.
 */
package com.dorrabex.qualaza.media_gallery.domain.models

import com.google.android.libraries.places.api.model.Place
import com.dorrabex.qualaza.R

data class NearbyPlace(
    val id: String,
    val name: String,
    val address: String?,
    val latitude: Double,
    val longitude: Double,
    val primaryCategory: PlaceCategory,
    val types: List<PlaceCategory>,
) {
    /**
     * Only RESTAURANT and LODGING have their own drawables, so CAFE and GAS_STATION get the search
     * icon.
     */
    val icon: Int
        get() = when (primaryCategory) {
            PlaceCategory.RESTAURANT -> R.drawable.ic_restaurant_small
            PlaceCategory.LODGING  -> R.drawable.ic_ddd
            else             -> R.drawable.ic_search
        }
}

fun Place.toDomain(category: PlaceCategory) = NearbyPlace(
    id               = id ?: "",
    name             = displayName ?: "",
    address          = formattedAddress,
    latitude         = location?.latitude ?: 0.0,
    longitude        = location?.longitude ?: 0.0,
    primaryCategory  = category,
    types            = placeTypes?.mapNotNull { PlaceCategory.fromApiValue(it) } ?: emptyList(),
)
