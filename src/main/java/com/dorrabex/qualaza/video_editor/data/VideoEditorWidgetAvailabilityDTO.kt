/*
 * Serializable holder pairing a nullable service id with widget availability grouped by car model.
 */
package com.dorrabex.qualaza.video_editor.data

import kotlinx.serialization.Serializable

@Serializable
data class VideoEditorWidgetAvailabilityDTO(
    val serviceId: String?,
    val widgetsByModel: WidgetAvailabilityByCarModelDTO,
)
