/*
 * Serializable record for one vehicle document; every property is nullable and has a default, so
 * missing keys still decode into an instance.
 */
package com.dorrabex.qualaza.vehicle_information.data.models

import kotlinx.serialization.Serializable

@Serializable
data class VehicleDocumentDto(
    val id: String? = "",
    val name: String? = "",
    val format: String? = "",
    val thumbnail: String? = "",
    val owner: DocumentOwnerDto? = null,
    val sharedWith: List<SharedWithOptionDto>? = emptyList(),
)
