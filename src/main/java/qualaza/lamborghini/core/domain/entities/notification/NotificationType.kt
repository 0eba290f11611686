/*
 * Maps the string value a notification carries to its type, and getByValue compares exactly and
 * returns UNKOWN for null or unmatched input.
 */
package qualaza.lamborghini.core.domain.entities.notification

enum class NotificationType(private val value: String) {
    EVENTS("events"),
    NEWS("news"),
    CARS_CATALOG("cars-catalogue"),
    SECONDARY_USER("secondaryUser"),
    REVOKE_SECONDARY("revokeSecondaryUser"),
    CARS("cars"),
    MBB("mbb"),
    ODA("oda"),
    TELEMETRY("telemetry"),
    TIMELINE("timeline"),
    MARKETPLACE("marketplace"),
    CARING("caring"),
    MEDIA_GALLERY("mediaGallery"),
    /**
     * It differs from MEDIA_GALLERY only in spelling: "media-gallery" resolves here, while
     * "mediaGallery" resolves to MEDIA_GALLERY.
     */
    MEDIA_GALLERY_LINK("media-gallery"),
    NATIVE_WIDGET("NATIVE_WIDGET"),
    NOTIFICAION_CLIMA("NOTIFICATION_CLIMA"),
    PAIRING("pairing"),
    DASHBOARD("dashboard"),
    ADD_CAR("add-car"),
    MARKETPLACE_LINK("marketplace_link"),
    DRIVING_EXPERIENCE("driving-experience"),
    UNKOWN("");



    companion object {
        fun getByValue(value: String?): NotificationType {
            // Matching is case-sensitive, so "Events" gives UNKOWN, not EVENTS.
            return values().find { it.value == value } ?: UNKOWN
        }
    }

    fun getValue() = value
}
