/*
 * Defines the dashboard's events, from app-wide gates such as a forced update or maintenance mode
 * to permission prompts, onboarding and changelog display, navigation, and the results of deleting
 * a car configuration.
 */
package com.dorrabex.qualaza.home_page.presentation.events

import com.dorrabex.qualaza.home_page.domain.models.MaintenanceContent
import com.dorrabex.qualaza.profile.data.models.Changelog
import com.dorrabex.qualaza.profile.data.models.OnboardingContent

/**
 * Being sealed, a when over these events can be exhaustive without an else branch.
 */
sealed interface DashboardEvents {
    data object OnForceUpdateRequired : DashboardEvents
    /**
     * Carries the maintenance content the handler is expected to show.
     */
    data class OnMaintenanceMode(val maintenanceContent: MaintenanceContent) : DashboardEvents

    data object OnShowBiometricPermissionModal : DashboardEvents
    data object OnShowLocationPermissionModal : DashboardEvents
    data object OnShowNotificationPermissionModal : DashboardEvents
    data class OnShowOnboardingContent(val onboardingContent: OnboardingContent) : DashboardEvents
    data class OnShowUpdateInformation(val changelog: Changelog) : DashboardEvents
    data object OnGoToLocationSettings : DashboardEvents
    /**
     * Only landingPage and contentId must be passed, though either may be null; the other three
     * default to null.
     */
    data class OnVehicleChangedFromPushNotification(
        val landingPage: String?,
        val contentId: String?,
        val notificationId: String? = null,
        val serviceId: String? = null,
        val title: String? = null
    ) : DashboardEvents
    data object OnConfigurationImportedFromDeepLink : DashboardEvents
    data object OnShowNoGpsEnabled : DashboardEvents

    data object OnGoToCarFinder : DashboardEvents

    data object OnCarConfigurationRequestDeletionSuccessful : DashboardEvents
    data object OnCarConfigurationRequestDeletionFailed : DashboardEvents

}
