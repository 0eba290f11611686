/*
 * The two preference states the dialog stores as name strings.
 */
package qualaza.lamborghini.ui.homepage.notification_preferences

enum class NotificationSharedPreference {
    SET, NOT_SET
}
