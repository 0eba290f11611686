/*
 * Maps metadata key strings to constants; fromString matches them exactly and falls back to
 * RESOLUTION for any unknown string, so it never throws.
 */
package qualaza.lamborghini.features.media_gallery.model

enum class MetadataType(val value: String) {
    RESOLUTION("resolution"),
    SIZE("size"),
    LOCATION("location");

    companion object {
        fun fromString(value: String): MetadataType {
            return when (value) {
                "resolution" -> RESOLUTION
                "size" -> SIZE
                "location" -> LOCATION
                else -> RESOLUTION
            }
        }
    }
}
