/*
 * Groups optional unit, privacy and communication preference sections into one serializable
 * record.
 */
package com.dorrabex.qualaza.profile.data.models

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding succeed when a section is absent from the input.
 */
@Serializable
data class UserPreferencesDTO(
    val units: UserUnitsPreferencesDTO? = null,
    val privacy: UserPrivacyPreferencesDTO? = null,
    val communications: UserCommunicationsPreferencesDTO? = null
)
