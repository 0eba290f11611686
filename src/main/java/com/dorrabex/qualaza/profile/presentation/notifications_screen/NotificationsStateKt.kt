/*
 * Extension helpers change the screen state in a MutableStateFlow through update calls. Each
 * change copies the latest state rather than overwriting it.
 */
@file:JvmName("NotificationsStateKt")

package com.dorrabex.qualaza.profile.presentation.notifications_screen

import com.dorrabex.qualaza.garage.domain.models.GarageAllVehicles
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.profile.domain.models.Notification
import com.dorrabex.qualaza.profile.domain.models.User
import com.dorrabex.qualaza.profile.domain.models.VehicleNotifications
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Null means keep the current value, so this overload can set fields but can never clear user or
 * selectedVehicle back to null. For example, update(selectedTab = EXPERIENCES) changes only the
 * tab.
 */
fun MutableStateFlow<NotificationsState>.update(
    user: User? = null,
    selectedTab: NotificationsTab? = null,
    allNotifications: List<Notification>? = null,
    vehiclesNotifications: List<VehicleNotifications>? = null,
    experiencesNotifications: List<Notification>? = null,
    vehicles: GarageAllVehicles? = null,
    selectedVehicle: GarageVehicle? = null
) = update {
    it.copy(
        user = user ?: it.user,
        selectedTab = selectedTab ?: it.selectedTab,
        allNotifications = allNotifications ?: it.allNotifications,
        vehiclesNotifications = vehiclesNotifications ?: it.vehiclesNotifications,
        experiencesNotifications = experiencesNotifications ?: it.experiencesNotifications,
        vehicles = vehicles ?: it.vehicles,
        selectedVehicle = selectedVehicle ?: it.selectedVehicle
    )
}

/**
 * This leaves isRefreshing unchanged.
 */
fun MutableStateFlow<NotificationsState>.startLoading() = update {
    it.copy(isLoading = true)
}

fun MutableStateFlow<NotificationsState>.stopLoading() = update {
    it.copy(
        isLoading = false,
        isRefreshing = false
    )
}

/**
 * Refreshing also sets isLoading, so load-more stays blocked, and stopLoading clears both flags
 * together.
 */
fun MutableStateFlow<NotificationsState>.startRefreshing() = update {
    it.copy(
        isLoading = true,
        isRefreshing = true
    )
}
