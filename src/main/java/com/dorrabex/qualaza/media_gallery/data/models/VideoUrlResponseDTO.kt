/*
 * Describes a deserialized video URL reply: the JSON key contentUrl fills url, and either field
 * defaults to null when it is missing.
 */
package com.dorrabex.qualaza.media_gallery.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VideoUrlResponseDTO(
    @SerialName("contentUrl")
    val url: String? = null,
    val channelType: String? = null,
)
