/*
 * Holds one localized name entry from a media item's details list.
 */
package com.dorrabex.qualaza.media_gallery.data.models

import kotlinx.serialization.Serializable

/**
 * Missing JSON fields deserialize to null through the defaults.
 */
@Serializable
data class ThronMediaItemLocaleDTO(
    val locale: String? = null,
    val name: String? = null,
)
