/*
 * One NotificationGroupAdapter row: type, subtitle and displayed notification count.
 */
package qualaza.lamborghini.features.notification

data class NotificationGroupUI(
    val notificationType: NotificationTypeUI,
    val subtitle: String,
    val numberOfNotification: Int
)
