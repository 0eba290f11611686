/*
 * Converts NotificationSettings into the nested server JSON layout, which the JSON constructor of
 * NotificationSettings reads back.
 */
@file:JvmName("NotificationSettingsKt")

package technology.cariad.cat.mbb.remotebatterycharge

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode

/**
 * Every value goes under notificationSettings.plugReminderNotificationSettings, so an
 * ignitionTimeout of 30 becomes clamp15Timeout 30. serialize() instead writes flat keys.
 */
internal fun NotificationSettings.toJson(): JSONObject {
    return JSONObject()
        .encode(
            isEnabled,
            "notificationSettings",
            "plugReminderNotificationSettings",
            "notificationsEnabled"
        )
        .encode(
            stateOfChargeThreshold,
            "notificationSettings",
            "plugReminderNotificationSettings",
            "thresholdSoc"
        )
        .encode(
            ignitionTimeout,
            "notificationSettings",
            "plugReminderNotificationSettings",
            "clamp15Timeout"
        )
}
