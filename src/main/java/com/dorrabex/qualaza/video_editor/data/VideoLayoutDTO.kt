/*
 * Serializable video layout holding a nullable ClipCameraTypeDTO list and replaceable, nullable
 * widget positions.
 */
package com.dorrabex.qualaza.video_editor.data

import kotlinx.serialization.Serializable

@Serializable
data class VideoLayoutDTO(
    val video: List<ClipCameraTypeDTO>?,
    var widgets: WidgetPositionDTO?,
)
