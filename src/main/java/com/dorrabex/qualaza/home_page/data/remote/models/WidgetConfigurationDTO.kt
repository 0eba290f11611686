/*
 * Decoding fails unless both keys are present, since neither field has a default.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class WidgetConfigurationDTO(
    val backgroundColor: String,
    val widgetSettings: Map<String, WidgetSettingsDTO>
)
