/*
 * Unread count and notifications for one vehicle, keyed by its VIN.
 */
package com.dorrabex.qualaza.profile.domain.models

data class VehicleNotifications(
    val vin: String? = null,
    val totalUnreadNotifications: Int? = null,
    val notifications: List<Notification> = emptyList()
)
