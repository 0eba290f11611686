/*
 * Holds optional navigation parameters matching navigateToLandingPage's arguments; each defaults
 * to null.
 */
package com.dorrabex.qualaza.core.navigation

sealed interface NavEvent {
    data class OnNavParamsReceived(
        val notificationId: String? = null,
        val landingPage: String? = null,
        val contentId: String? = null,
        val vin: String? = null,
        val serviceId: String? = null,
        val title: String? = null
    ) : NavEvent
}
