/*
 * Groups a user's units, privacy and communications preferences, each optional, and adds
 * nullable-receiver checks that fold the communication flags into two groups: vehicle and
 * services, and experiences.
 */
package com.dorrabex.qualaza.profile.domain.models

data class UserPreferences(
    val units: UserUnitsPreferences? = null,
    val privacy: UserPrivacyPreferences? = null,
    val communications: UserCommunicationsPreferences? = null
)

/**
 * Only an explicit true counts, so a null receiver or any null or false flag among the three makes
 * this false.
 */
fun UserCommunicationsPreferences?.areAllVehicleAndServicesFullyEnabled(): Boolean {
    if (this == null) return false
    val vehicleUpdates = vehicleUpdatesPreference == true
    val connectedServicesPref = connectedServicesPreference == true
    val maintenancePref = maintenancePreference == true
    return vehicleUpdates && connectedServicesPref && maintenancePref
}

/**
 * True once any one of the three flags is true; a null receiver, or flags all null or false, gives
 * false.
 */
fun UserCommunicationsPreferences?.areAnyVehicleAndServicesEnabled(): Boolean {
    if (this == null) return false
    val vehicleUpdates = vehicleUpdatesPreference == true
    val connectedServicesPref = connectedServicesPreference == true
    val maintenancePref = maintenancePreference == true
    return vehicleUpdates || connectedServicesPref || maintenancePref
}

/**
 * Same rule as the vehicle check, but over the four experience flags.
 */
fun UserCommunicationsPreferences?.areAllExperiencesFullyEnabled(): Boolean {
    if (this == null) return false
    val newsAndEvents = newsAndEventsPreference == true
    val customerCare = customerCarePreference == true
    val profile = profilePreference == true
    val other = otherPreference == true

    return newsAndEvents && customerCare && profile && other
}

/**
 * Any of the four experience flags being true is enough.
 */
fun UserCommunicationsPreferences?.areAnyExperiencesEnabled(): Boolean {
    if (this == null) return false
    val newsAndEvents = newsAndEventsPreference == true
    val customerCare = customerCarePreference == true
    val profile = profilePreference == true
    val other = otherPreference == true
    return newsAndEvents || customerCare || profile || other
}
