/*
 * Ties each gallery cluster to its backend category string and parses such strings back into
 * clusters.
 */
package qualaza.lamborghini.features.media_gallery.model

enum class MediaGalleryCluster(val category: String) {

    AD_PERSONAM("ad-personam-appunica"),
    LA_PRIMA("la-prima-appunica"),
    EVENTS("eventi-appunica"),
    RESTORATIONS("restauri-appunica"),
    ADDED_BY_ME("added-by-me");

    companion object {

        /**
         * Compares exactly and case-sensitively against the four backend categories. Any other
         * value, unknown ones included, falls back to ADDED_BY_ME rather than failing.
         */
        fun fromString(value: String): MediaGalleryCluster {
            return when (value) {
                "la-prima-appunica" -> LA_PRIMA
                "ad-personam-appunica" -> AD_PERSONAM
                "eventi-appunica" -> EVENTS
                "restauri-appunica" -> RESTORATIONS
                else -> ADDED_BY_ME
            }
        }
    }
}
