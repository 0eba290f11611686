/*
 * Notification categories; the group adapter picks icons and titles by them, and NotificationUI
 * parcels them by name.
 */
package qualaza.lamborghini.features.notification

enum class NotificationTypeUI {
    EVENTS,
    NEWS,
    SECONDARY_USER,
    MBB,
    ODA,
    TELEMETRY,
    TIMELINE,
    MARKETPLACE,
    CARS_URUS,
    CARS_HURACAN,
    CARS_AVENTADOR,
    CARS_REVUELTO,
    CARING,
    MEDIA_GALLERY,
    UNKOWN
}
