/*
 * Maps notification data between DTOs and domain models in both directions, for single
 * notifications, counted lists and per-vehicle groups. List mappers hand each item to
 * toNotification or toNotificationDTO, so a change there affects every collection. The reverse
 * path rebuilds the payload from vin, contentId and serviceId only, so category and sfid are lost
 * on a round trip.
 */
package com.dorrabex.qualaza.profile.data.mappers

import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.profile.data.models.NotificationDTO
import com.dorrabex.qualaza.profile.data.models.NotificationEntityPayloadDTO
import com.dorrabex.qualaza.profile.data.models.NotificationsDTO
import com.dorrabex.qualaza.profile.data.models.VehicleNotificationsDTO
import com.dorrabex.qualaza.profile.data.models.VehiclesNotificationsDTO
import com.dorrabex.qualaza.profile.domain.models.Notification
import com.dorrabex.qualaza.profile.domain.models.Notifications
import com.dorrabex.qualaza.profile.domain.models.VehicleNotifications
import com.dorrabex.qualaza.profile.domain.models.VehiclesNotifications

internal fun NotificationsDTO.toNotifications() = Notifications(
    total = total,
    totalUnreadNotifications = totalUnreadNotifications,
    items = items.map { it.toNotification() }
)

internal fun NotificationDTO.toNotification() = Notification(
    notificationId = id,
    title = title,
    text = text,
    isRead = isRead,
    date = createdAt?.let {
        // Parsing and formatting use the same pattern, so a date is written back in the form it
        // was read. A null createdAt gives a null date without calling DateUtils.
        DateUtils.parse(
            it,
            DatePattern.yyyy_MM_dd_HH_mm_ss_SSSSSS
        )
    },
    landingPage = landingPage,
    category = category,
    vin = entityPayload?.vin,
    contentId = when {
        // A non-null contentId wins, and sfid is only a fallback; when neither is present the id
        // is null.
        entityPayload?.contentId != null -> entityPayload?.contentId
        entityPayload?.sfid != null && entityPayload?.contentId == null -> entityPayload?.sfid
        else -> null
    }.let { contentId ->
        // Marketplace content ids come as "prefix|id"; keep the part after the separator
        if (landingPage == "marketplace" && entityPayload?.contentId?.contains("|") == true) {
            // The check reads the payload's contentId rather than the chosen value, so an sfid
            // fallback is never split. "x|123" yields "123", and "a|b|c" keeps only "b".
            contentId?.split("|")?.getOrNull(1)
        } else {
            contentId
        }
    },
    serviceId = entityPayload?.serviceId
)

internal fun Notifications.toNotificationsDTO() = NotificationsDTO(
    total = total,
    totalUnreadNotifications = totalUnreadNotifications,
    items = items.map { it.toNotificationDTO() }
)

internal fun Notification.toNotificationDTO() = NotificationDTO(
    id = notificationId,
    title = title,
    text = text,
    isRead = isRead,
    createdAt = date?.let {
        DateUtils.format(
            it,
            DatePattern.yyyy_MM_dd_HH_mm_ss_SSSSSS
        )
    },
    landingPage = landingPage,
    entityPayload = NotificationEntityPayloadDTO(
        vin = vin,
        contentId = contentId,
        serviceId = serviceId
    )
)

internal fun VehiclesNotifications.toVehiclesNotificationsDTO() = VehiclesNotificationsDTO(
    vehicles = vehicles.map { it.toVehicleNotificationsDTO() }
)

internal fun VehicleNotifications.toVehicleNotificationsDTO() = VehicleNotificationsDTO(
    vehicleIdentifier = vin,
    totalUnreadNotifications = totalUnreadNotifications,
    notifications = notifications.map { it.toNotificationDTO() }
)

internal fun VehiclesNotificationsDTO.toVehiclesNotifications() = VehiclesNotifications(
    vehicles = vehicles.map { it.toVehicleNotifications() }
)

internal fun VehicleNotificationsDTO.toVehicleNotifications() = VehicleNotifications(
    vin = vehicleIdentifier,
    totalUnreadNotifications = totalUnreadNotifications,
    notifications = notifications.map { it.toNotification() }
)
