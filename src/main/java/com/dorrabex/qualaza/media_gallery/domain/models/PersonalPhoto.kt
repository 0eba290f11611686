/*
 * Serializable photo payload whose private fields default to null when absent from the input.
 */
package com.dorrabex.qualaza.media_gallery.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class PersonalPhoto(
    private val base64Data: String? = null,
    private val isCover: Boolean? = null
)
