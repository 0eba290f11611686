/*
 * Defines the closed set of vehicle notifications screen actions, split into user interactions and
 * navigation requests so that a when over either one is exhaustive.
 */
package com.dorrabex.qualaza.profile.presentation.vehicle_notifications_screen

sealed interface VehicleNotificationsActions {
    sealed interface Interaction : VehicleNotificationsActions {
        data object OnReadAllNotifications : Interaction
        /**
         * All fields are nullable; serviceId and title default to null and may be omitted.
         */
        data class OnNotificationClicked(
            val notificationId: String?,
            val landingPage: String?,
            val contentId: String?,
            val vin: String?,
            val serviceId: String? = null,
            val title: String? = null
        ) : Interaction
    }

    sealed interface Navigation : VehicleNotificationsActions {
        /**
         * Mirrors OnNotificationClicked's fields, but orders notificationId after contentId.
         */
        data class OnGoToPushNotificationLanding(
            val landingPage: String?,
            val contentId: String?,
            val notificationId: String?,
            val vin: String?,
            val serviceId: String? = null,
            val title: String? = null
        ) : Navigation

        data object OnGoBack : Navigation
    }
}
