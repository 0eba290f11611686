/*
 * Serializable content record with a required id and title plus optional status, dates, image,
 * flags, tags and sections.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import com.dorrabex.qualaza.home_page.data.remote.models.SectionDTO
import kotlinx.serialization.Serializable

/**
 * Only id and title lack defaults, so kotlinx decoding fails when either is missing, while any
 * other absent field decodes as null.
 */
@Serializable
data class AdHocContentDTO(
    val id: String,
    val type: String? = null,
    val publicationStatus: String? = null,
    val title: String,
    val subtitle: String? = null,
    val image: String? = null,
    val publishedDate: String? = null,
    val lastModifiedDate: String? = null,
    val isFavourite: Boolean? = null,
    val isLiked: Boolean? = null,
    val tags: List<TagDTO>? = null,
    val sections: List<SectionDTO>? = null
)
