/*
 * Serializable document owner record; id has no default and must be given, while name and type
 * default to null.
 */
package com.dorrabex.qualaza.vehicle_information.data.models

import kotlinx.serialization.Serializable

@Serializable
data class DocumentOwnerDto(
    val id: String?,
    val name: String? = null,
    val type: String? = null
)
