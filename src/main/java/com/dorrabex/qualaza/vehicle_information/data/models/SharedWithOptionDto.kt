/*
 * Serializable id and name pair; both are nullable but default to empty strings rather than null.
 */
package com.dorrabex.qualaza.vehicle_information.data.models

import kotlinx.serialization.Serializable

@Serializable
data class SharedWithOptionDto(
    val id: String? = "",
    val name: String? = ""
)
