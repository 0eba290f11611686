/*
 * Holds one gallery entry decoded by kotlinx.serialization, mapping some JSON keys onto renamed
 * properties.
 */
package com.dorrabex.qualaza.media_gallery.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so keys absent from the JSON decode to null instead of failing.
 */
@Serializable
data class DrivingExperienceGalleryResponseDTO(
    val id: String? = null,
    @SerialName("imageURL")
    val imageUrl: String? = null,
    @SerialName("videoURL")
    val videoUrl: String? = null,
    val videoSize: Int? = null,
    @SerialName("timestamp")
    val recordingStartTime: String? = null,
    val type: String? = null,
    @SerialName("tlmSessionID")
    val telemetrySessionId: Int? = null
)
