/*
 * Serializable record pairing a tag key with its default text.
 */
package com.dorrabex.qualaza.manuals.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class SmartGuideTagDTO(
    val key: String,
    val defaultText: String
)
