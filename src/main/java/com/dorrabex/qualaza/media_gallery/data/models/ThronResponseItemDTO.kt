/*
 * One entry: an optional name and its images, which default to empty when absent.
 */
package com.dorrabex.qualaza.media_gallery.data.models

import kotlinx.serialization.Serializable

@Serializable
data class ThronResponseItemDTO(
    val name: String? = null,
    val images: List<ThronMediaItemDTO> = emptyList()
)
