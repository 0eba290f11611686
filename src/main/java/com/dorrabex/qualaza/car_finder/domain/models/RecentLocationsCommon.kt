/*
 * Describes a recent location for display, deriving home, work and favourite flags from the tag
 * strings it carries.
 */
package com.dorrabex.qualaza.car_finder.domain.models

import technology.cariad.cat.hereconnector.Tag

data class RecentLocationsCommon(
    val id: String,
    val startPoint: UnicaLatLng,
    val title: String,
    val details: String,
    val tags: List<String> = emptyList(),
    val isFavorite: Boolean = false,
    val distance: String? = null
) {
    /**
     * These flags are set once at construction, and more than one can be true when tags hold
     * several categories.
     */
    val isHome: Boolean = tags.contains(Tag.Type.homePlaces.rawValue)
    val isWork: Boolean = tags.contains(Tag.Type.workPlaces.rawValue)
    val isOtherFavourite: Boolean = tags.contains(Tag.Type.favoritePlaces.rawValue)
}
