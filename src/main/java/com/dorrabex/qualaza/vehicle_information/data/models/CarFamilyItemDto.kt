/*
 * One serializable car family entry; a missing name defaults to null.
 */
package com.dorrabex.qualaza.vehicle_information.data.models

import kotlinx.serialization.Serializable

@Serializable
data class CarFamilyItemDto(
    val carFamily: String? = null
)
