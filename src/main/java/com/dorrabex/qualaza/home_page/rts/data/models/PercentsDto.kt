/*
 * Three nullable percentages; upper and lower default to null, while transparentPercent must be
 * passed.
 */
package com.dorrabex.qualaza.home_page.rts.data.models

import kotlinx.serialization.Serializable

@Serializable
data class PercentsDto(
    val transparentPercent: Float?,
    val upperPercent: Float? = null,
    val lowerPercent: Float? = null,
)
