/*
 * Serializable single-field model whose size has no default, so decoding requires it.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class WidgetSettingsDTO(
    val size: String
)
