package com.dorrabex.qualaza.telemetries.data.remote.models

import kotlinx.serialization.Serializable

/**
 * Video content associated with a telemetry track.
 *
 * Contains references to the video, a GIF preview, and the duration.
 *
 * @property id Video identifier
 * @property TLMVideoURL URL of the video file
 * @property TLMGIFURL URL of an animated GIF preview
 * @property TLMVideoDuration Video length
 */

@Serializable
data class TelemetryVideoDTO(
    val id: String? = null,

    val TLMVideoURL: String? = null,

    val TLMGIFURL: String? = null,

    val TLMVideoDuration: Int? = null
)
