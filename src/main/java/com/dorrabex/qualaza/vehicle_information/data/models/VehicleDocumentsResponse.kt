/*
 * Wraps the decoded document list; a missing items key yields an empty list.
 */
package com.dorrabex.qualaza.vehicle_information.data.models

import kotlinx.serialization.Serializable

@Serializable
data class VehicleDocumentsResponse(
    val items: List<VehicleDocumentDto>? = emptyList(),
)
