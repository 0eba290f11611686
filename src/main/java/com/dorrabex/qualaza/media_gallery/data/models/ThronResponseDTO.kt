/*
 * Decoded page of entries with an optional page count and next-page tokens; missing fields default
 * to empty or null.
 */
package com.dorrabex.qualaza.media_gallery.data.models

import kotlinx.serialization.Serializable

@Serializable
data class ThronResponseDTO(
    val items: List<ThronResponseItemDTO> = emptyList(),
    val pageCount: Int? = null,
    val nextPageTokens: List<String> = emptyList()
)
