/*
 * Defines the actions the notifications screen can emit, in two groups. Interaction events carry
 * user input such as tabs, refreshes, paging and clicks. Navigation events describe where to go
 * next. Both are sealed, so a `when` over either one can be exhaustive.
 */
package com.dorrabex.qualaza.profile.presentation.notifications_screen

import com.dorrabex.qualaza.garage.domain.models.GarageVehicle

sealed interface NotificationsActions {
    sealed interface Interaction : NotificationsActions {
        data object OnGoBack : Interaction
        data class OnTabSelected(val tab: NotificationsTab) : Interaction
        data object OnReadAllNotifications : Interaction
        data class OnRefresh(val tab: NotificationsTab) : Interaction
        /**
         * Every field is nullable, and serviceId and title default to null, so callers without
         * them can leave them out.
         */
        data class OnNotificationClicked(val notificationId: String?, val landingPage: String?, val contentId: String?, val vin: String?, val serviceId: String? = null, val title: String? = null) :
            Interaction
        data object OnLoadMoreAllNotifications : Interaction
        data object OnLoadMoreExperiencesNotifications : Interaction
        data object OnLoadMoreVehiclesNotifications : Interaction
        data class OnGoToVehicleNotifications(val vehicle: GarageVehicle) : Interaction

    }

    sealed interface Navigation : NotificationsActions {
        data object OnGoBack : Navigation
        /**
         * Unlike the Interaction of the same name, this one carries no vehicle.
         */
        data object OnGoToVehicleNotifications : Navigation
        data class OnGoToPushNotificationLanding(val landingPage: String?, val contentId: String?, val notificationId: String?, val vin:String?, val serviceId: String? = null, val title: String? = null) :
            Navigation
    }

}
