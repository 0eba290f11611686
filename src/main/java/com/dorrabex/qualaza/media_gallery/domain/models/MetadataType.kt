/*
 * Metadata kinds with string keys, plus a lookup from a key back to its kind.
 */
package com.dorrabex.qualaza.media_gallery.domain.models

enum class MetadataType(val value: String) {
    RESOLUTION("resolution"),
    SIZE("size"),
    LOCATION("location");

    companion object {
        fun fromString(value: String): MetadataType {
            // Matching is exact, and any other string falls back to RESOLUTION instead of failing;
            // for example, "SIZE" gives RESOLUTION.
            return when (value) {
                "location" -> LOCATION
                "size" -> SIZE
                "resolution" -> RESOLUTION
                else -> RESOLUTION
            }
        }
    }
}
