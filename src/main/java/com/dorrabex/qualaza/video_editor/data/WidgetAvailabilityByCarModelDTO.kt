/*
 * Serializable record pairing a model type string with the widget type strings available for it.
 */
package com.dorrabex.qualaza.video_editor.data

import kotlinx.serialization.Serializable

@Serializable
data class WidgetAvailabilityByCarModelDTO(
    val modelType: String,
    val widgets: List<String>
)
