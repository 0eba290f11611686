/*
 * Holds a user's seven optional yes/no communication preference flags as a serializable data
 * object.
 */
package com.dorrabex.qualaza.profile.data.models

import kotlinx.serialization.Serializable

/**
 * Each flag defaults to null, so input that leaves a key out still decodes, with that flag null.
 */
@Serializable
data class UserCommunicationsPreferencesDTO(
    val vehicleUpdatesPreference: Boolean? = null,
    val connectedServicesPreference: Boolean? = null,
    val maintenancePreference: Boolean? = null,
    val newsAndEventsPreference: Boolean? = null,
    val customerCarePreference: Boolean? = null,
    val profilePreference: Boolean? = null,
    val otherPreference: Boolean? = null,
)
