/*
 * Serializable upload body holding base64-encoded content, a name and shareWith entries.
 */
package com.dorrabex.qualaza.vehicle_information.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UploadVehicleDocumentRequest(
    @SerialName("base64")
    val base64: String,
    @SerialName("name")
    val name: String,
    @SerialName("shareWith")
    val shareWith: List<String>
)
