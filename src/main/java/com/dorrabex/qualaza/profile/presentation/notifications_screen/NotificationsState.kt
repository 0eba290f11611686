/*
 * Holds the notifications screen's single immutable state: the user, the selected tab, one list
 * per tab, loading and refreshing flags, and garage vehicles with an optional selection. Every
 * default is empty, null or false.
 */
package com.dorrabex.qualaza.profile.presentation.notifications_screen

import com.dorrabex.qualaza.garage.domain.models.GarageAllVehicles
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.profile.domain.models.Notification
import com.dorrabex.qualaza.profile.domain.models.User
import com.dorrabex.qualaza.profile.domain.models.VehicleNotifications

data class NotificationsState(
    val user: User? = null,
    val selectedTab: NotificationsTab = NotificationsTab.ALL,
    val allNotifications: List<Notification> = listOf(),
    val vehiclesNotifications: List<VehicleNotifications> = listOf(),
    val experiencesNotifications: List<Notification> = listOf(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val vehicles: GarageAllVehicles = GarageAllVehicles(
        owned = listOf(),
        orders = listOf(),
        saved = listOf(),
        previous = listOf()
    ),
    val selectedVehicle: GarageVehicle? = null
){
    /**
     * True only when some unread notification has a title containing "media gallery", ignoring
     * case. An empty unread list or null titles give false.
     */
    fun isMediaGalleryNotificationPresent(): Boolean {
        return allNotifications
            .filter { !it.isRead }
            .map{it.title}
            .takeIf { it.isNotEmpty() }
            ?.any {
                it?.contains(other = "media gallery", ignoreCase = true) ?: false
            } ?: false
    }
}
