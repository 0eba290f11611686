/*
 * Holds one entry as decoded by kotlinx.serialization, with every field nullable and defaulting to
 * null, so absent JSON keys still decode.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import com.dorrabex.qualaza.home_page.data.remote.models.SectionDTO
import kotlinx.serialization.Serializable

/**
 * Sections reuse the home page SectionDTO, which must be serializable too.
 */
@Serializable
data class DynamicOurValuesDTO(
    val title: String? = null,
    val subtitle: String? = null,
    val image: String? = null,
    val description: String? = null,
    val publishedDate: String? = null,
    val isFavourite: Boolean? = null,
    val isLiked: Boolean? = null,
    val sections: List<SectionDTO>? = null
)
