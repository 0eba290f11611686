package com.dorrabex.qualaza.profile.data.models

import kotlinx.serialization.Serializable

@Serializable
internal data class VehicleNotificationsDTO(
    val vehicleIdentifier: String? = null,
    val totalUnreadNotifications: Int? = null,
    val notifications: List<NotificationDTO> = emptyList(),
)
