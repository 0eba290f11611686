/*
 * Serializable notification list with total and unread counts; absent counts decode as null,
 * absent items as an empty list.
 */
package com.dorrabex.qualaza.profile.data.models

import kotlinx.serialization.Serializable

@Serializable
data class NotificationsDTO (
    val total:Int? = null,
    val totalUnreadNotifications:Int? = null,
    val items:List<NotificationDTO> = emptyList()
)
