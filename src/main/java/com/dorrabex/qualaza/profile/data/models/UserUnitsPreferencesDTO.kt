/*
 * Holds nullable length and temperature measurement-system choices; absent fields decode to null.
 */
package com.dorrabex.qualaza.profile.data.models

import kotlinx.serialization.Serializable

@Serializable
data class UserUnitsPreferencesDTO(
    val lengthSystemOfMeasurement: String? = null,
    val temperatureSystemOfMeasurement: String? = null
)
