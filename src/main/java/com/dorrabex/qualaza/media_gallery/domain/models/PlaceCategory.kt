/*
 * Maps place categories to the type strings that NearbyPlace reads from Place.placeTypes.
 */
package com.dorrabex.qualaza.media_gallery.domain.models

enum class PlaceCategory(val apiValue: String) {
    RESTAURANT("restaurant"),
    LODGING("lodging"),
    CAFE("cafe"),
    GAS_STATION("gas_station"),
    ;

    companion object {
        /**
         * Matching is exact and case-sensitive; any other string returns null.
         */
        fun fromApiValue(value: String) = PlaceCategory.entries.find { it.apiValue == value }
    }
}
