package com.dorrabex.qualaza.profile.domain.models

/**
 * User Communications Preferences Domain Model
 *
 * For managing user communication preferences.
 *
 * - Every preference is nullable and defaults to null
 */
data class UserCommunicationsPreferences(
    val vehicleUpdatesPreference: Boolean? = null,
    val connectedServicesPreference: Boolean? = null,
    val maintenancePreference: Boolean? = null,
    val newsAndEventsPreference: Boolean? = null,
    val customerCarePreference: Boolean? = null,
    val profilePreference: Boolean? = null,
    val otherPreference: Boolean? = null
)
