/*
 * A serializable video record whose fields all default to null, so JSON that omits any key still
 * decodes.
 */
package com.dorrabex.qualaza.telemetries.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class TelemetryVideo(
   val id: String? = null,
   val videoUrl: String? = null,
   val thumbnailUrl: String? = null,
   val duration: Int? = null
)
