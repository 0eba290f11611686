/*
 * Serializable response carrying a single required, non-null base64 string.
 */
package com.dorrabex.qualaza.vehicle_information.data.models

import kotlinx.serialization.Serializable

@Serializable
data class SingleVehicleDocumentResponse(
    val base64: String
)
