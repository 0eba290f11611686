/*
 * Serializable record of three nullable strings (day, night, imageId), any of which may be null.
 */
package com.dorrabex.qualaza.core.data.dynamic_documents

import kotlinx.serialization.Serializable

@Serializable
data class GifDayNightDto(
    val day: String?,
    val night: String?,
    val imageId: String?,
)
